/*
 * Binds a list of Goods to product rows, loading each picture through the application's shared
 * image loader and showing the title and a formatted price. getListdata hands out the same list
 * the adapter reads. Callers that change that list must call updateUI, which only calls
 * notifyDataSetChanged, before the rows redraw.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.Goods;
import com.lantera.shopmanager.util.UrlUtil;

import java.util.List;

/**
 * One row per product: picture, name and price.
 */
public class Adapter_Product_Manager extends BaseAdapter {

    private Context context;
    private List<Goods> listdata;

    public Adapter_Product_Manager(Context context, List<Goods> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    /**
     * Returns the live list, not a copy, so edits through it change what getCount and getView see.
     */
    public List<Goods> getListdata() {
        return listdata;
    }

    public void updateUI() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Goods getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; otherwise the recycled
            // row is refilled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_manager, parent, false);
        }
        Goods good = listdata.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        // The image address is the business-product base address from UrlUtil with the goods'
        // small-picture path appended directly. No separator is added here.
        MyApplication.getInstence().getImageLoader().displayImage(
                UrlUtil.getUrl(UrlUtil.Business_product) + good.getGoodsMinPic(), img);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(good.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(
                context.getString(R.string.string_product_price, good.getGoodsMarkPrice()));
        return convertView;
    }
}
