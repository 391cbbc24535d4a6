/*
 * Backs a ListView of orders: each row shows the order number, creation time, cost and a status
 * label chosen from the order's user and express status codes, plus two buttons. The detail button
 * goes through the adapter's own onClick, which opens OrderDetailActivity with only the order id.
 * The other button gets a per-row listener that opens Activity_Refund with the order, a cancel
 * title and the row position. The backing list is the caller's own list object, and each
 * AdapterInterface update method runs its list change and notifyDataSetChanged inside
 * ThreadUtil.runOnUIThread.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantera.shopmanager.Activity_Refund;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.interfaces.AdapterInterface;
import com.belsatra.repository.callback.CompleteCallback;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.status.OrderStatus;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.StringUtils;
import com.lantera.shopmanager.util.ThreadUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class Adapter_MyOrder_Day extends BaseAdapter
		implements View.OnClickListener, AdapterInterface<Order> {
	private LayoutInflater inflater;
	/**
	 * Full date-and-time pattern that renders each order's creation time before
	 * StringUtils.orderTime formats it.
	 */
	private SimpleDateFormat time;
	/**
	 * Same list object the caller passed in; the update methods below change it in place, so the
	 * caller's reference changes too.
	 */
	private List<Order> listdata;
	private Context context;

	public Adapter_MyOrder_Day(Context context, List<Order> listdata) {
		inflater = LayoutInflater.from(context);
		this.listdata = listdata;
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.context = context;
	}

	/**
	 * Returns the live backing list, not a copy; a caller that edits it should then call updateUI,
	 * or the ListView keeps showing stale rows.
	 */
	public List<Order> getListdata() {
		return listdata;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>添加订单数据后刷新列表position:" + position);
		ViewHolder holder;
		// The five TextViews are looked up only for a fresh row; recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_myorder, null);
			holder.order_code = (TextView) convertView.findViewById(R.id.order_code);
			holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			holder.order_time = (TextView) convertView.findViewById(R.id.order_time);
			holder.order_coast = (TextView) convertView.findViewById(R.id.order_coast);
			holder.btn_detail = (TextView) convertView.findViewById(R.id.btn_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Resets text left over from the order this recycled view showed before.
		holder.order_coast.setText("");
		holder.order_code.setText("");
		holder.order_status.setText("");
		holder.order_time.setText("");

		Order order = listdata.get(position);
		holder.order_code.setText(StringUtils.orderNumber(order.getOrderNumber()));
		holder.order_time.setText(StringUtils.orderTime(time.format(order.getCreateTime())));
		holder.order_coast.setText(StringUtils.orderCost(order.getGoodsYf()));
		// The order rides on the button's tag, so the shared onClick reads whichever order the row
		// currently shows, even after recycling.
		holder.btn_detail.setTag(order);
		holder.btn_detail.setOnClickListener(this);
		// Looked up on every bind instead of cached in the holder; its listener is replaced each
		// time so that it carries this row's position.
		View btn_disable = convertView.findViewById(R.id.btn_disable);
		btn_disable.setTag(order);
		disableClick(btn_disable, position);

		// Branch order decides the label when codes overlap: status_user 2 with status_express 4
		// shows the cancel-examine text, while status_user 2 with status_express 3 skips the
		// success branch and reaches the refund text. Each branch sets its own colour, because a
		// recycled row may still carry the main colour from an ongoing order.
		if (order.getStatus_user() == 0 &&
				(order.getStatus_express() == 0 || order.getStatus_express() == 1)) {
			holder.order_status.setText(R.string.string_order_ongoing);
			holder.order_status.setTextColor(context.getResources().getColor(R.color.color_main));

		} else if (order.getStatus_express() == 4) {
			holder.order_status.setText(R.string.string_cancel_order_examine);
			holder.order_status.setTextColor(context.getResources().getColor(R.color.text_black));

		} else if (order.getStatus_express() == 3
				&& order.getStatus_user() != 3
				&& order.getStatus_user() != 2
				&& order.getStatus_user() != 5) {
			holder.order_status.setText(R.string.string_order_success);
			holder.order_status.setTextColor(context.getResources().getColor(R.color.text_black));
		} else if (order.getStatus_user() == 2) {
			holder.order_status.setText(R.string.string_apply_refund);
			holder.order_status.setTextColor(context.getResources().getColor(R.color.text_black));

		} else if (order.getStatus_user() == -1) {
			holder.order_status.setText(R.string.string_wait_audit);
			holder.order_status.setTextColor(context.getResources().getColor(R.color.text_black));
		} else {
			// Any other combination lands here, for example status_user 3 or 5 with status_express
			// 3.
			holder.order_status.setText(R.string.string_order_cancel);
			holder.order_status.setTextColor(context.getResources().getColor(R.color.text_black));
		}

		return convertView;
	}

	/**
	 * The listener reads the order from the view's tag at click time and sends it to
	 * Activity_Refund along with the cancel title and this row's position. A null view is skipped.
	 */
	private void disableClick(View btnDisable, final int position) {
		//设置退款
		final String orderCancel = context.getString(R.string.string_cancel_order);
		if (btnDisable != null) {
			btnDisable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_Refund.class);
					intent.putExtra("order", (Order) v.getTag());
					intent.putExtra("title", orderCancel);
					intent.putExtra("position", position);
					context.startActivity(intent);

				}
			});
		}
	}

	class ViewHolder {
		TextView order_code;
		TextView order_status;
		TextView order_time;
		TextView order_coast;
		TextView btn_detail;
	}

	/**
	 * Shared by every row's detail button; the target order comes from the clicked view's tag,
	 * which getView sets.
	 */
	@Override
	public void onClick(View v) {
		final String title = context.getString(R.string.string_order_details);
		final String orderCancel = context.getString(R.string.string_cancel_order);

		switch (v.getId()) {
			// Same refund launch as disableClick, but without a position extra.
			case R.id.btn_disable: {
				Intent intent = new Intent(context, Activity_Refund.class);
				intent.putExtra("order", (Order) v.getTag());
				intent.putExtra("title", orderCancel);
				context.startActivity(intent);
			}
			break;

			case R.id.btn_detail: {
				// the order detail screen loads the order by its id and shows it without actions
				OrderItemBean item = new OrderItemBean();
				// Only the id, converted to a string, goes into the bean; no other order field
				// travels in the extras.
				item.setId(String.valueOf(((Order) v.getTag()).getId()));
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderBeanKey", item);
				// The mode is always OrderStatus.AlreadyShipped, whatever this order's own status
				// codes are.
				intent.putExtra("orderModeKey", OrderStatus.AlreadyShipped);
				context.startActivity(intent);
			}
			break;

			default:
				break;
		}
	}

	@Override
	public void updateUI() {
		ThreadUtil.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void addDataAndUpdateUI(final List<Order> dataListTemp) {
		ThreadUtil.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// Appends after the existing rows; a null list is ignored and no redraw happens.
				if (dataListTemp != null) {
					listdata.addAll(dataListTemp);
					LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>添加的数据:" + listdata.size());
					notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void setDataAndUpdateUI(List<Order> dataListTemp) {
		setDataAndUpdateUI(dataListTemp, null);
	}

	@Override
	public void setDataAndUpdateUI(final List<Order> dataListTemp, final CompleteCallback callback) {
		ThreadUtil.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// A null list keeps the current rows, but the redraw and the callback still run.
				if (dataListTemp != null) {
					listdata.clear();
					listdata.addAll(dataListTemp);
				}
				notifyDataSetChanged();
				if (callback != null) {
					callback.onComplete();
				}
			}
		});
	}

	@Override
	public void clearDataAndUpdateUI() {
		ThreadUtil.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				listdata.clear();
				notifyDataSetChanged();
			}
		});
	}
}
