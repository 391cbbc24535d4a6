/*
 * Shows orders as RecyclerView rows and turns taps on a row or on its two confirm buttons into
 * callbacks on an OrderItemClickListener. The base adapter calls onCreateViewHolder, getViewHolder
 * and onBindViewHolder, which delegate to the public create, inflate and bind helpers here. The
 * OrderStatus fixed at construction decides, once per inflated holder, which action buttons are
 * visible. Binding then resets the texts and fills them from the OrderItemBean at that position.
 * Each holder remembers the position and item it last bound, and its click handler passes those to
 * the listener.
 */
package com.lantera.shopmanager.modular.order.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.status.OrderStatus;
import com.lantera.shopmanager.modular.base.view.adapter.BaseRecyclerAdapterUpdate;

import java.util.List;

@SuppressWarnings("ALL")
public class PendingTreatmentAdapter extends BaseRecyclerAdapterUpdate {
    private Context context;
    /**
     * Optional; while it is null, clicks on rows and buttons are ignored.
     */
    private OrderItemClickListener listener;
    /**
     * Read in each holder's constructor, so the same status applies to every row, and there is no
     * setter to change it.
     */
    private OrderStatus status;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createOrderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return inflateOrderViewHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The cast assumes every holder came from this adapter.
        bindOrderViewHolder((OrderViewHolder) holder, position, isItem);
    }


    public void setListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

    public PendingTreatmentAdapter(List<OrderItemBean> list, Context context, OrderStatus status) {
        setItems(list);
        this.context = context;
        this.status = status;
    }

    public OrderViewHolder createOrderViewHolder(View view) {
        return new OrderViewHolder(view, false);
    }

    public OrderViewHolder inflateOrderViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with attachToRoot false so that the RecyclerView can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_pending_treatment, parent, false);
        return new OrderViewHolder(view, true);
    }

    public void bindOrderViewHolder(OrderViewHolder holder, int position, boolean isItem) {
        holder.resetViews();
        holder.bindData(position);
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return getItems() != null ? getItems().size() : 0;
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View layoutItem;
        TextView tvTime;
        TextView tvAddress;
        TextView tvName;
        TextView tvPhone;
        TextView tvCount;
        TextView tvMoney;
        Button btnConfirmEffective;
        Button btnConfirmInvalid;
        View layoutBtns;
        private int position;
        private OrderItemBean orderItem;

        /**
         * With isViewHolder true, itemView is an inflated row: its children are looked up, this
         * holder becomes the click listener for the row and both buttons, and button visibility is
         * set from status.
         */
        public OrderViewHolder(View itemView, boolean isViewHolder) {
            super(itemView);
            if (isViewHolder) {
                tvTime = ButterKnife.findById(itemView, R.id.mDownOrderTimeTV);
                tvAddress = ButterKnife.findById(itemView, R.id.mDownOrderAddressTV);
                tvName = ButterKnife.findById(itemView, R.id.mDownOrderNameTV);
                tvPhone = ButterKnife.findById(itemView, R.id.mDownOrderPhoneNumberTV);
                tvCount = ButterKnife.findById(itemView, R.id.mDownOrderCountTV);
                tvMoney = ButterKnife.findById(itemView, R.id.mDownOrderMoneyTV);
                btnConfirmEffective = ButterKnife.findById(itemView, R.id.mDownOrderConfirmEffectiveBtn);
                btnConfirmInvalid = ButterKnife.findById(itemView, R.id.mDownOrderConfirmInvalidBtn);
                layoutBtns = ButterKnife.findById(itemView, R.id.mDownOrderBtnLayout);
                layoutItem = ButterKnife.findById(itemView, R.id.mDownOrderItemLayout);
                layoutItem.setOnClickListener(this);
                btnConfirmEffective.setOnClickListener(this);
                btnConfirmInvalid.setOnClickListener(this);
                switch (status){
                    case ToBeShipped://按钮只显示生效
                        layoutBtns.setVisibility(View.VISIBLE);
                        btnConfirmEffective.setVisibility(View.VISIBLE);
                        btnConfirmInvalid.setVisibility(View.GONE);
                        break;
                    case PendingTreatment:
                        layoutBtns.setVisibility(View.VISIBLE);
                        btnConfirmEffective.setVisibility(View.VISIBLE);
                        btnConfirmInvalid.setVisibility(View.VISIBLE);
                        break;
                    // Hiding the whole button layout hides both buttons, while any status not
                    // listed here leaves the layout as it was inflated.
                    case AlreadyShipped:
                        layoutBtns.setVisibility(View.GONE);
                        break;
                    default:break;
                }
            }
        }


        /**
         * Placeholder texts with zeros are written first, so a recycled row never shows the
         * previous order when the list is null.
         */
        public void resetViews() {
            tvTime.setText(context.getString(R.string.string_order_index_and_time, String.valueOf(0), String.valueOf(0)));
            tvAddress.setText("");
            tvName.setText("");
            tvPhone.setText("");
            tvCount.setText(context.getString(R.string.string_down_order_count, String.valueOf(0)));
            tvMoney.setText("");
        }

        public void bindData(int pos) {
            if (getItems() != null) {
                // Stored because onClick reports the position and item from the last bind rather
                // than looking them up again, so they can be stale if the list changes without a
                // rebind.
                this.position = pos;
                orderItem = (OrderItemBean) getItems().get(pos);
                tvTime.setText(context.getString(R.string.string_order_index_and_time, orderItem.getId(), orderItem.getPosttime()));
                tvAddress.setText(orderItem.getBuyeraddress());
                tvName.setText(orderItem.getBuyername());
                tvPhone.setText(orderItem.getBuyerphone());
                tvCount.setText(context.getString(R.string.string_down_order_count, orderItem.getOrderNum()));
                // The pay line combines the payment result and the total cost through one format
                // string.
                tvMoney.setText(context.getString(R.string.string_down_order_pay_status, orderItem.getPayresult(), orderItem.getAllcost()));
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Dispatches by view id: the row layout and the two buttons each map to one
                // callback, and any other id is ignored.
                switch (v.getId()) {
                    case R.id.mDownOrderItemLayout:
                        listener.onItemClick(v, position, orderItem);
                        break;
                    case R.id.mDownOrderConfirmEffectiveBtn:
                        listener.onConfirmEffective(v, position, orderItem);
                        break;
                    case R.id.mDownOrderConfirmInvalidBtn:
                        listener.onConfirmInvalid(v, position, orderItem);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each callback receives the clicked view together with the position and item that the holder
     * last bound.
     */
    public interface OrderItemClickListener {
        void onItemClick(View view, int pos, OrderItemBean orderItem);

        void onConfirmEffective(View view, int pos, OrderItemBean orderItem);

        void onConfirmInvalid(View view, int pos, OrderItemBean orderItem);
    }
}
