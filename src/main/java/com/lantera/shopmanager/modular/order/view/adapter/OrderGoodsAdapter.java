/*
 * Lists the goods lines of one order in a ListView, with one OrderGoodsDetailBean per row. getView
 * reuses a recycled row when one is passed in and inflates item_order_shop otherwise. It keeps a
 * GoodsViewHolder in the row's tag so the child lookups happen once per row view. Each bind first
 * blanks the three texts, then fills in the name, the weight and the formatted price from the item
 * at that position.
 */
package com.lantera.shopmanager.modular.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderGoodsDetailBean;
import com.lantera.shopmanager.modular.base.view.adapter.BaseListAdapter;
import com.belsatra.repository.utils.MoneyUtils;

import java.util.List;

@SuppressWarnings("ALL")
public class OrderGoodsAdapter extends BaseListAdapter<OrderGoodsDetailBean> {
    private Context context;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return getItems() != null ? getItems().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGoodsDetail(position);
    }

    /**
     * Unlike getCount, this does not guard against a null list.
     */
    public OrderGoodsDetailBean getGoodsDetail(int pos) {
        return getItems().get(pos);
    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the list is reordered.
        return position;
    }

    public OrderGoodsAdapter(List<OrderGoodsDetailBean> list, Context context) {
        setItems(list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_shop, parent, false);
        }
        GoodsViewHolder viewHolder = getViewHolder(convertView);
        // Clearing first means a recycled row never keeps the previous item's text when bind finds
        // no list.
        viewHolder.clear();
        viewHolder.bind(position);
        return convertView;
    }

    private GoodsViewHolder getViewHolder(View convertView) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new GoodsViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    class GoodsViewHolder {
        TextView goodsName;
        TextView goodsCount;
        TextView goodsPrice;

        public GoodsViewHolder(View convertView) {
            goodsName = ButterKnife.findById(convertView, R.id.mOrderShopNameTV);
            goodsCount = ButterKnife.findById(convertView, R.id.mOrderShopNumTV);
            goodsPrice = ButterKnife.findById(convertView, R.id.mOrderShopPriceTV);

        }

        public void clear() {
            goodsName.setText("");
            goodsCount.setText("");
            goodsPrice.setText("");
        }

        public void bind(int pos) {
            if (getItems() != null) {
                OrderGoodsDetailBean bean = getItems().get(pos);
                goodsName.setText(bean.getGoodsname());
                // Count and price both go through format resources, and the cost is passed through
                // MoneyUtils.formatMoney before it is inserted.
                goodsCount.setText(context.getString(R.string.string_goods_weight, bean.getGoodscount()));
                goodsPrice.setText(context.getString(R.string.string_shop_price, MoneyUtils.formatMoney(bean.getGoodscost())));
            }
        }
    }

}
