/*
 * Adapts a list of ShopCostLogBean records to RecyclerView rows that show a name, an amount, a
 * status and a time. The base adapter calls the three overridden hooks, and these hand off to
 * newHolder, inflateHolder and bindSettlementViewHolder. Inflated holders look up their four text
 * views, while holders built by newHolder skip that lookup and keep null fields. Every bind first
 * resets the row and then fills it from the item at that position, choosing the amount's color and
 * text template by the record's type.
 */
package com.lantera.shopmanager.modular.settlement.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.ShopCostLogBean;
import com.lantera.shopmanager.modular.base.view.adapter.BaseRecyclerAdapterUpdate;
import com.belsatra.repository.utils.DateUtils;
import com.belsatra.repository.utils.MoneyUtils;

import java.util.List;

public class ImmediateSettlementAdapter extends BaseRecyclerAdapterUpdate<ShopCostLogBean, ImmediateSettlementAdapter.ImmediateSettlementViewHolder> {
    /**
     * Kept for inflating rows and for resolving the amount string templates when binding.
     */
    private Context context;

    @Override
    public ImmediateSettlementAdapter.ImmediateSettlementViewHolder getViewHolder(View itemView) {
        return newHolder(itemView);
    }

    @Override
    public ImmediateSettlementAdapter.ImmediateSettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean useItemLayouts) {
        return inflateHolder(parent, viewType, useItemLayouts);
    }

    @Override
    public void onBindViewHolder(ImmediateSettlementAdapter.ImmediateSettlementViewHolder holder, int position, boolean useItemLayouts) {
        bindSettlementViewHolder(holder, position, useItemLayouts);
    }

    public ImmediateSettlementAdapter(Context context, List<ShopCostLogBean> items) {
        setItems(items);
        this.context = context;
    }

    public ImmediateSettlementViewHolder newHolder(View view) {
        return new ImmediateSettlementViewHolder(view, false);
    }

    public ImmediateSettlementViewHolder inflateHolder(ViewGroup parent, int viewType, boolean useItemLayouts) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // holder views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_immediate_settlement, parent, false);
        return new ImmediateSettlementViewHolder(view, true);
    }

    public void bindSettlementViewHolder(ImmediateSettlementViewHolder holder, int position, boolean useItemLayouts) {
        // Resetting first means a recycled row never shows the previous record's values, even when
        // bindData returns early on an empty list.
        holder.resetViews();
        holder.bindData(position);
    }

    @Override
    public int getAdapterItemCount() {
        // A null item list counts as zero rows rather than throwing.
        return getItems() != null ? getItems().size() : 0;
    }

    public class ImmediateSettlementViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView nameText;
        TextView moneyText;
        TextView statusText;
        TextView timeText;
        private int position;


        /**
         * Only an isItemView of true looks up the text views, so only holders from inflateHolder
         * can be reset and bound.
         */
        public ImmediateSettlementViewHolder(View itemView, boolean isItemView) {
            super(itemView);
            if (isItemView) {
                nameText = ButterKnife.findById(itemView, R.id.mImmediateSettlementNameTV);
                moneyText = ButterKnife.findById(itemView, R.id.mImmediateSettlementMoneyCountTV);
                statusText = ButterKnife.findById(itemView, R.id.mImmediateSettlementStatusTV);
                timeText = ButterKnife.findById(itemView, R.id.mImmediateSettlementTimeTV);
            }
        }


        public void resetViews() {
            nameText.setText("");
            // The amount is not blanked: it shows the account-count template filled with the
            // formatted empty amount.
            moneyText.setText(context.getString(R.string.string_account_count, MoneyUtils
                    .formatMoney("")));
            statusText.setText("");
            timeText.setText("");
        }

        public void bindData(int position) {
            this.position = position;
            // With no items the row keeps the values resetViews gave it.
            if(getItems() == null || getItems().size() == 0){
                return;
            }
            ShopCostLogBean item = getItems().get(position);
            nameText.setText(item.getName());
            // Recharge, All, WithdrawCash and SettlementTransfer all use green and the
            // account-count template, while propose uses red and the propose template. Any other
            // type keeps the text from resetViews.
            switch (item.getType()) {
                case Recharge:
                case All:
                case WithdrawCash:
                case SettlementTransfer:
                    moneyText.setTextColor(Color.GREEN);
                    moneyText.setText(context.getString(R.string.string_account_count,
                            MoneyUtils.formatMoney(item.getCost())));
                    break;
                case propose:
                    moneyText.setTextColor(Color.RED);
                    moneyText.setText(context.getString(R.string.string_account_propose,
                            MoneyUtils.formatMoney(item.getCost())));
                    break;
            }
            statusText.setText(item.getStatusname());
            // A missing add time becomes "0" before normalizing, and the result is parsed with
            // Long.valueOf, which throws NumberFormatException on non-numeric text.
            timeText.setText(DateUtils.formatDateTime(Long.valueOf(DateUtils.normalizeTimestamp(item.getAddtime
                    () == null ? "0" : item.getAddtime()))));
        }

        @Override
        public void onClick(View v) {
        }
    }
}
