/*
 * Shows a list of MenuBean entries, each as a FilterTextView with the bean's icon above its text,
 * and reports taps to one optional listener with the position and bean. onCreateViewHolder always
 * builds a MainMenuViewHolder, which onBindViewHolder relies on when it casts.
 */
package com.lantera.shopmanager.modular.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.MenuBean;
import com.lantera.shopmanager.view.FilterTextView;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    private List<MenuBean> menuList;
    private LayoutInflater inflater;
    private Context context;
    private OnMenuItemClickListener itemClickListener;

    public MenuAdapter(Context context, List<MenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuViewHolder((MainMenuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public MainMenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_main_menu, parent, false);
        return new MainMenuViewHolder(view);
    }

    public void bindMenuViewHolder(MainMenuViewHolder holder, int position) {
        holder.bind(position);
    }


    public class MainMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FilterTextView menuText;
        private int position;
        private MenuBean menuBean;

        public MainMenuViewHolder(View itemView) {
            super(itemView);
            menuText = (FilterTextView) itemView.findViewById(R.id.mMainMenuTV);
        }

        /**
         * Stores the position and bean for the click callback and reattaches the listener on every
         * bind, since holders are reused for other positions; with a null list nothing is bound.
         */
        public void bind(int position) {
            if (menuList != null) {
                this.position = position;
                menuText.setOnClickListener(this);
                menuBean = menuList.get(position);
                setIconAndText(menuText, menuBean.getTextId(), menuBean.getIconId());
            }
        }

        /**
         * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
         * the bounds it is given; the drawable goes in the top slot. Without a context nothing is
         * set.
         */
        private void setIconAndText(FilterTextView textView, int textId, int drawableId) {
            if (context != null) {
                Drawable drawable = context.getResources().getDrawable(drawableId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, drawable, null, null);
                textView.setText(textId);
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the position and bean recorded at the last bind; taps before a listener is
            // set are ignored.
            if (itemClickListener != null) {
                itemClickListener.onMenuItemClick(v, position, menuBean);
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback for menu taps; view is the tapped text view.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position, MenuBean item);
    }
}
