/*
 * Shows goods (GoodsBean) in a RecyclerView with an icon, name, stock and price, and passes taps
 * on a row or its delete button to an optional listener. The base adapter calls the overridden
 * hooks, which hand off to typed helpers. inflateViewHolder builds a holder from
 * item_goods_manager with its views looked up, and bindViewHolder clears that holder and then
 * fills it from the item at the position. The list lives in the base class and is read through
 * getItems by both the count and the holders. The context is cast to Activity for image loading,
 * so it has to be an Activity.
 */
package com.lantera.shopmanager.modular.food.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.GoodsBean;
import com.lantera.shopmanager.util.AppPaths;
import com.lantera.shopmanager.modular.base.view.adapter.BaseRecyclerAdapterUpdate;
import com.belsatra.repository.utils.ImageLoader;
import com.belsatra.repository.utils.MoneyUtils;

import java.util.List;

public class GoodsManagerAdapter extends BaseRecyclerAdapterUpdate {

    private Context context;
    /**
     * Optional; clicks that arrive while it is null are dropped, because onClick checks it first.
     */
    private OnGoodsManagerClickListener listener;

    public void setListener(OnGoodsManagerClickListener listener) {
        this.listener = listener;
    }


    /**
     * Unlike the category adapter, this constructor takes the list first and the context second;
     * the list is stored in the base class.
     */
    public GoodsManagerAdapter(List<GoodsBean> items, Context context) {
        setItems(items);
        this.context = context;
    }

    /**
     * A holder built with isData false leaves every view field null and has no click handlers;
     * getViewHolder returns this kind for views the base class passes in.
     */
    public GoodsManagerViewHolder newViewHolder(View v) {
        return new GoodsManagerViewHolder(v, false);
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return getItems() != null ? getItems().size() : 0;
    }


    public GoodsManagerViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType, boolean isData) {
        // The parent is used only for layout params; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_manager, viewGroup, false);
        return new GoodsManagerViewHolder(view, true);
    }

    public void bindViewHolder(GoodsManagerViewHolder viewHolder, int position, boolean isData) {

        // Clearing before binding resets the icon and texts of a recycled holder, so nothing from
        // an earlier row is left when bindData fills nothing.
        viewHolder.clearData();
        viewHolder.bindData(position);

    }

    public class GoodsManagerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The position and bean cached by bindData are what onClick passes to the listener.
         */
        private int position;
        private GoodsBean goods;
        ImageView mGoodsManagerIconIV;
        TextView mGoodsManagerNameTV;
        TextView mGoodsManagerStockTV;
        TextView mGoodsManagerPriceTV;
        TextView mGoodManagerDeleteTV;
        View mGoodsManagerItemLayout;

        public GoodsManagerViewHolder(View itemView, boolean isData) {
            super(itemView);
            if (isData) {
                mGoodsManagerIconIV = ButterKnife.findById(itemView, R.id.mGoodsManagerIconIV);
                mGoodsManagerNameTV = ButterKnife.findById(itemView, R.id.mGoodsManagerNameTV);
                mGoodsManagerStockTV = ButterKnife.findById(itemView, R.id.mGoodsManagerStockTV);
                mGoodsManagerPriceTV = ButterKnife.findById(itemView, R.id.mGoodsManagerPriceTV);
                mGoodManagerDeleteTV = ButterKnife.findById(itemView, R.id.mGoodManagerDeleteTV);
                mGoodsManagerItemLayout = ButterKnife.findById(itemView, R.id.mGoodsManagerItemLayout);
                mGoodsManagerItemLayout.setOnClickListener(this);
                mGoodManagerDeleteTV.setOnClickListener(this);
            }
        }

        /**
         * The position must be within the list, or get throws. The image field goes through
         * AppPaths.getFilePath before it is loaded into the icon, the stock is formatted into
         * string_goods_manager_stock with getCount, and the cost is formatted by
         * MoneyUtils.formatMoney.
         */
        public void bindData(int position) {
            this.position = position;
            if (getItems() != null) {
                goods = (GoodsBean) getItems().get(position);
                // The context is cast to Activity here and again in clearData, so an adapter built
                // with any other Context type throws ClassCastException on the first bind.
                ImageLoader.loadNetworkImage((Activity) context, AppPaths.getFilePath(goods.getImg()), mGoodsManagerIconIV);
                mGoodsManagerNameTV.setText(goods.getName());
                mGoodsManagerStockTV.setText(context.getString(R.string.string_goods_manager_stock, goods.getCount()));
                mGoodsManagerPriceTV.setText(MoneyUtils.formatMoney(goods.getCost()));
            }
        }

        /**
         * The icon is reset through the same loader as bindData so that both paths touch the
         * ImageView the same way.
         */
        public void clearData() {
            ImageLoader.loadNetworkImage((Activity) context, "", mGoodsManagerIconIV);
            mGoodsManagerNameTV.setText("");
            mGoodsManagerStockTV.setText("");
            mGoodsManagerPriceTV.setText("");
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Dispatches by view id; the row layout maps to onItemClick and the delete text to
                // onDeleteClick.
                switch (view.getId()) {
                    case R.id.mGoodsManagerItemLayout:
                        listener.onItemClick(view, position, goods);
                        break;
                    case R.id.mGoodManagerDeleteTV:
                        listener.onDeleteClick(view, position, goods);
                        break;
                }
            }
        }
    }

    public interface OnGoodsManagerClickListener {
        public void onItemClick(View view, int position, GoodsBean bean);

        public void onDeleteClick(View view, int position, GoodsBean bean);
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
     * The cast is sound for holders made by this adapter, since both creation paths return
     * GoodsManagerViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isData) {
        bindViewHolder((GoodsManagerViewHolder) holder, position, isData);
    }
}
