/*
 * Shows a list of PromotionBean items in a RecyclerView. Each row has a name, rule text, start and
 * end times, a status label and a delete icon that reports its row to an OnDeleteListener. The
 * base adapter calls the three overridden hooks, which forward to newViewHolder, inflateViewHolder
 * and bindViewHolder. Every bind first blanks the row with resetViews and then fills it from the
 * item at that position. The items are handed to the base class through setItems in the
 * constructor and read back with getItems, so list changes go through the base class.
 */
package com.lantera.shopmanager.modular.promotion.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.PromotionBean;
import com.lantera.shopmanager.modular.base.view.adapter.BaseRecyclerAdapterUpdate;

import java.util.List;

public class PromotionManagerAdapter extends BaseRecyclerAdapterUpdate {
    /**
     * Kept for inflating rows and for formatting the time and status label strings.
     */
    private Context context;
    private OnDeleteListener listener;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View convertView) {
        // Wraps an existing view without looking up its child views, so the row fields of this
        // holder stay null.
        return newViewHolder(convertView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean preLoadMoreView) {
        return inflateViewHolder(parent, viewType, preLoadMoreView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean flag) {
        // The cast holds only for holders made by this adapter's own factory methods.
        bindViewHolder((PromotionManagerViewHolder) holder, position, flag);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public PromotionManagerAdapter(Context context, List<PromotionBean> list) {
        this.context = context;
        setItems(list);
    }

    public PromotionManagerViewHolder newViewHolder(View convertView) {
        return new PromotionManagerViewHolder(convertView, false);
    }

    public PromotionManagerViewHolder inflateViewHolder(ViewGroup parent, int viewType, boolean preLoadMoreView) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout
                .item_promotion_manager, parent, false);
        return new PromotionManagerViewHolder(convertView, true);
    }

    public void bindViewHolder(PromotionManagerViewHolder holder, int position, boolean
            preLoadMoreView) {
        // Blanking first means a recycled row never keeps the previous promotion's text when bind
        // returns early on a null list.
        holder.resetViews();
        holder.bind(position);
    }

    @Override
    public int getAdapterItemCount() {
        // Treats a null list as empty instead of calling size on it.
        return (getItems() != null ? getItems().size() : 0);
    }

    public class PromotionManagerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        ImageView deleteView;
        TextView ruleDescriptionView;
        TextView startTimeView;
        TextView endTimeView;
        TextView activeStateView;

        /**
         * Cached by the last bind, so a delete click reports the promotion and position the row
         * currently shows.
         */
        private PromotionBean promotion;
        private int position;

        public PromotionManagerViewHolder(View itemView, boolean isItemView) {
            super(itemView);
            if (isItemView) {
                nameView = ButterKnife.findById(itemView, R.id.mPromotionManagerName);
                deleteView = ButterKnife.findById(itemView, R.id.mPromotionManagerDelete);
                ruleDescriptionView = ButterKnife.findById(itemView, R.id.mPromotionManagerRuleDescriptionTV);
                startTimeView = ButterKnife.findById(itemView, R.id.mPromotionManagerStartTimeTV);
                endTimeView = ButterKnife.findById(itemView, R.id.mPromotionManagerEndTimeTV);
                activeStateView = ButterKnife.findById(itemView, R.id.mPromotionManagerActiveStateTV);
                // Only the delete icon is made clickable here; taps elsewhere on the row are not
                // handled by this holder.
                deleteView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPromotionManagerDelete:
                    // With no listener set, a delete tap is ignored.
                    if (listener != null) {
                        listener.onDelete(v, position, promotion);
                    }
                    break;
            }
        }

        public void resetViews() {
            nameView.setText("");
            ruleDescriptionView.setText("");
            // The empty argument keeps each label's fixed prefix while its value is blank.
            startTimeView.setText(context.getString(R.string.string_promotion_manager_start_time_tv, ""));
            endTimeView.setText(context.getString(R.string.string_promotion_manager_end_time_tv, ""));
            activeStateView.setText(context.getString(R.string.string_promotion_manager_active_state_tv, ""));
        }

        public void bind(int position) {
            // On a null list the row keeps the blanks from resetViews, and position and promotion
            // keep their earlier values.
            if (getItems() == null)
                return;
            this.position = position;
            // getItems does not yield PromotionBean statically, hence the cast; position must lie
            // within the list size.
            promotion = (PromotionBean) getItems().get(position);
            nameView.setText(promotion.getName());
            ruleDescriptionView.setText(promotion.getContent_c());
            startTimeView.setText(context.getString(R.string.string_promotion_manager_start_time_tv, promotion.getStarttime()));
            endTimeView.setText(context.getString(R.string.string_promotion_manager_end_time_tv, promotion.getEndtime()));
            // getStatus() maps the status code to its SwitchState label.
            activeStateView.setText(context.getString(R.string.string_promotion_manager_active_state_tv, promotion.getStatus().getDescription()));
        }
    }

    /**
     * Gets the tapped view, the bound position and its bean; the adapter does not remove the item
     * itself.
     */
    public interface OnDeleteListener {
        void onDelete(View v, int position, PromotionBean promotionBean);
    }
}
