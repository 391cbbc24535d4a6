/*
 * Shows product categories (ShopTypeBean) in a RecyclerView and passes taps on a row, its edit
 * button or its delete button to a listener that the caller sets. The base adapter calls the three
 * overridden hooks at the bottom of the class, and each one hands off to a typed helper.
 * onCreateViewHolder inflates item_food_manager into a holder with its views looked up, and
 * onBindViewHolder clears that holder and then fills it from the item at the position. The list is
 * stored in the base class through setItems and read back with getItems, both for the row count
 * and inside the holders.
 */
package com.lantera.shopmanager.modular.food.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.adapter.BaseRecyclerAdapterUpdate;

import java.util.List;

/**
 * 商品分类管理
 */

public class FoodManagerAdapter extends BaseRecyclerAdapterUpdate {

    private Context context;
    /**
     * Receives the three kinds of click; onClick calls it without a check, so it must be set
     * through setListener before any row can be tapped.
     */
    private OnFoodManagerClickListener listener;
    public void setListener(OnFoodManagerClickListener listener) {
        this.listener = listener;
    }


    /**
     * The context is kept for inflating rows and for formatting the count text, and the items go
     * to the base class, which owns the list.
     */
    public FoodManagerAdapter(Context context, List<ShopTypeBean> items) {
        this.context = context;
        setItems(items);
    }

    /**
     * A holder built with isData false looks up no views and registers no click handlers, so its
     * TextViews stay null; getViewHolder returns this kind for views the base class passes in.
     */
    public FoodManagerViewHolder newViewHolder(View v) {
        return new FoodManagerViewHolder(v, false);
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows instead of throwing.
        return getItems() != null ? getItems().size() : 0;
    }


    public FoodManagerViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType, boolean isData) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_manager, viewGroup, false);
        return new FoodManagerViewHolder(view, true);
    }

    public void bindViewHolder(FoodManagerViewHolder viewHolder, int position, boolean isData) {

        // Clearing first means a recycled holder never keeps the previous row's text when bindData
        // skips filling because getItems is null.
        viewHolder.clearData();
        viewHolder.bindData(position);

    }

    public class FoodManagerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The position and bean from the last bindData are what onClick reports, so a click always
         * describes the row currently shown.
         */
        private int position;
        private ShopTypeBean data;
        TextView mFoodManagerTypeNameTV;
        TextView mFoodManagerNumberTV;
        TextView mFoodManagerEditTV;
        TextView mFoodManagerDeleteTV;
        View mFoodManagerListLayout;


        public FoodManagerViewHolder(View itemView, boolean isData) {
            super(itemView);
            if (isData) {
                mFoodManagerTypeNameTV = ButterKnife.findById(itemView, R.id.mFoodManagerTypeNameTV);
                mFoodManagerNumberTV = ButterKnife.findById(itemView, R.id.mFoodManagerNumberTV);
                mFoodManagerEditTV = ButterKnife.findById(itemView, R.id.mFoodManagerEditTV);
                mFoodManagerDeleteTV = ButterKnife.findById(itemView, R.id.mFoodManagerDeleteTV);
                mFoodManagerListLayout = ButterKnife.findById(itemView, R.id.mFoodManagerListLayout);
                mFoodManagerEditTV.setOnClickListener(this);
                mFoodManagerDeleteTV.setOnClickListener(this);
                mFoodManagerListLayout.setOnClickListener(this);
            }
        }

        public void clearData() {
            mFoodManagerTypeNameTV.setText("");
            mFoodManagerNumberTV.setText("");
        }

        /**
         * The position must lie within the list, or get throws; the element is cast to
         * ShopTypeBean, and the count is formatted into string_food_manager_type_number with
         * getShuliang as its argument.
         */
        public void bindData(int position) {
            this.position = position;
            if (getItems() != null) {
                data = (ShopTypeBean) getItems().get(position);
                mFoodManagerTypeNameTV.setText(data.getName());
                mFoodManagerNumberTV.setText(context.getString(R.string.string_food_manager_type_number, data.getShuliang()));
            }
        }

        @Override
        public void onClick(View view) {
            // Routes the click by view id; any other id is ignored.
            switch (view.getId()) {
                case R.id.mFoodManagerListLayout:
                    listener.onItemClick(view, position, data);
                    break;
                case R.id.mFoodManagerEditTV:
                    listener.onEditClick(view, position, data);
                    break;
                case R.id.mFoodManagerDeleteTV:
                    listener.onDeleteClick(view, position, data);
                    break;
            }
        }
    }

    public interface OnFoodManagerClickListener {
        public void onItemClick(View view, int position, ShopTypeBean data);

        public void onEditClick(View view, int position, ShopTypeBean data);

        public void onDeleteClick(View view, int position, ShopTypeBean data);
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isData) {
        return inflateViewHolder(parent, viewType, isData);
    }

    /**
     * The cast holds for holders made here, because both getViewHolder and onCreateViewHolder
     * produce FoodManagerViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isData) {
        bindViewHolder((FoodManagerViewHolder) holder, position, isData);
    }
}
