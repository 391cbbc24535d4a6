/*
 * Shows picked images in a RecyclerView, with a trailing add tile while fewer than maxCount images
 * are held. setItems copies the given list and may append an empty ImageItem as that tile.
 * getItemCount and every holder read that same list, and getSelectedItems strips the tile back
 * off. Taps reach the OnItemClickListener with the image's index, or -1 for the add tile.
 */
package com.lantera.shopmanager.modular.setting.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantera.shopmanager.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter {

    /**
     * A copy of the images plus, when showAddButton is true, one empty placeholder at the end.
     */
    private List<ImageItem> items;

    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private int maxCount;

    /**
     * True exactly when the last entry of items is the add placeholder, which holds no path.
     */
    private boolean showAddButton;

    public ImagePickerAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        // maxCount must be set before setItems, because setItems compares the image count against
        // it.
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setItems(items);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ImageItem> items) {
        this.items = new ArrayList<>(items);
        // getItemCount already reads the new copy here. With maxCount 3, two images give three
        // entries with the add tile last. Three images give no tile, and so does a maxCount of 0.
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            showAddButton = true;
        } else {
            showAddButton = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getSelectedItems() {
        // With a tile, this returns a copy without the placeholder. With no tile, it returns the
        // adapter's own list.
        return showAddButton ? new ArrayList<ImageItem>(items.subList(0, items.size() - 1))
                : items;
    }

    public SelectedPicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_list_item_image, parent, false);
        return new SelectedPicViewHolder(itemView);
    }

    public void bindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectedPicViewHolder) holder, position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private int position;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mPictureAddIV);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            if (showAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.selector_image_add);
                // The add tile reports -1, so a listener can tell it apart from an image index.
                this.position = -1;
            } else {
                // The cast requires the adapter's context to be an Activity.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }
}
