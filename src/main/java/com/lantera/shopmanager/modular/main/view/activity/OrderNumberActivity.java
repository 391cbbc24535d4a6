/*
 * Shows completed orders between a start and an end date, with pull-to-refresh, load-more paging
 * and a search button. The dates live only in two labels, each a label text followed by ':' and
 * the date, and every request reads them back out of that text. Tapping a label stores its year,
 * month and day on the TimeType constant and opens DialogOrderTime. The chosen date comes back as
 * an EventBus event tagged with this class's target name and rewrites the label. refreshType
 * records what kind of request is in flight, so showOrderItems can replace or append and
 * onFailedResult can roll back the page.
 */
package com.lantera.shopmanager.modular.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.util.DateRangeValidator;
import com.lantera.shopmanager.modular.base.view.BaseRefreshActivity;
import com.lantera.shopmanager.modular.main.presenter.OrderItemsPresenter;
import com.lantera.shopmanager.modular.main.view.OrderItemsView;
import com.lantera.shopmanager.modular.main.view.dialog.DialogOrderTime;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.modular.order.view.adapter.PendingTreatmentAdapter;
import com.lantera.shopmanager.status.ListEventType;
import com.lantera.shopmanager.status.OrderStatus;
import com.lantera.shopmanager.status.TimeType;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.repository.utils.DateUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单号列表
 * OrderNumberActivity.java
 */
public class OrderNumberActivity extends BaseRefreshActivity implements OrderItemsView {

    @BindView(R.id.mRecyclerEmptyViewTV)
    TextView mRecyclerEmptyViewTV;
    @BindView(R.id.mOrderNumberListStartTime)
    TextView mOrderNumberListStartTime;
    @BindView(R.id.mOrderNumberListEndTime)
    TextView mOrderNumberListEndTime;
    private PendingTreatmentAdapter orderAdapter;
    private List<OrderItemBean> orderList;
    /**
     * Which date label the picker is editing; set only by the label taps in onClick and left
     * unchanged otherwise.
     */
    private TimeType pickerField;
    /**
     * Kind of the latest request; set around each request and read by showOrderItems and
     * onFailedResult.
     */
    private ListEventType refreshType;
    /**
     * Tapping an order opens OrderDetailActivity with the item and the AlreadyShipped mode as
     * serializable extras; the confirm callbacks are left empty on this screen.
     */
    private PendingTreatmentAdapter.OrderItemClickListener itemClickListener =
                    new PendingTreatmentAdapter.OrderItemClickListener() {
        @Override
        public void onItemClick(View view, int position, OrderItemBean item) {
            Intent intent = new Intent(OrderNumberActivity.this, OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderBeanKey", item);
            bundle.putSerializable("orderModeKey", OrderStatus.AlreadyShipped);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onConfirmEffective(View view, int position, OrderItemBean item) {

        }

        @Override
        public void onConfirmInvalid(View view, int position, OrderItemBean item) {

        }
    };

    @Override
    protected View getEmptyView() {
        return mRecyclerEmptyViewTV;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        orderList = new ArrayList<>();
        orderAdapter = new PendingTreatmentAdapter(orderList, this, OrderStatus.AlreadyShipped);
        orderAdapter.setListener(itemClickListener);
        return orderAdapter;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return createOrderItemsPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_order_number);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        super.initData();
        // The default range starts ten days back and ends today. The request reads both dates back
        // from the labels, so it uses exactly what is shown; pageIndex and pageSize are inherited.
        String start = DateUtils.formatDate(DateUtils.daysBefore(new Date(), 10));
        showDate(TimeType.StartTime, start);
        String end = DateUtils.getCurrentDate();
        showDate(TimeType.EndTime, end);
        requestOrders(true, extractValue(mOrderNumberListStartTime.getText().toString()), extractValue(mOrderNumberListEndTime.getText().toString()));
        refreshType = ListEventType.OnRefresh;
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // true is a pull-to-refresh: it goes back to page 1 and stops the spinner at once. false
        // is a load-more: the page advances, e.g. 3 to 4, and the footer is stopped 1000 ms later
        // on a Handler tied to the calling thread's looper. If that load fails, onFailedResult
        // takes the page back to 3.
        super.setRefreshing(isRefresh);
        if (isRefresh) {
            pageIndex = 1;
            getRefreshView().stopRefresh();
            refreshType = ListEventType.OnRefresh;
        } else {
            pageIndex++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);
            refreshType = ListEventType.LoadMore;
        }
        requestOrders(false, extractValue(mOrderNumberListStartTime.getText().toString()), extractValue(mOrderNumberListEndTime.getText().toString()));
    }

    /**
     * 从含有作用域的文本里解析具体时间。eg："开始时间:2017-07-29" -> "2017-07-29"
     *
     * @param content 目标文本
     * @return 解析后的结果
     */
    private String extractValue(String content) {
        // Returns the part after the first ':'; any text after a second ':' is dropped, and text
        // without ':' throws ArrayIndexOutOfBoundsException.
        return content.split(":")[1];
    }

    @OnClick({R.id.mOrderNumberListStartTime, R.id.mOrderNumberListEndTime, R.id.mOrderNumberListSearchBtn})
    public void onClick(View view) {
        // The two date cases only record the field and its current parts, then fall through to
        // openDatePicker below; the search case returns early, so no picker opens. setTimes stores
        // the parts on the shared enum constant itself.
        switch (view.getId()) {
            case R.id.mOrderNumberListStartTime:
                pickerField = TimeType.StartTime;
                pickerField.setTimes(splitDateParts(mOrderNumberListStartTime.getText().toString()));
                break;
            case R.id.mOrderNumberListEndTime:
                pickerField = TimeType.EndTime;
                pickerField.setTimes(splitDateParts(mOrderNumberListEndTime.getText().toString()));
                break;
            case R.id.mOrderNumberListSearchBtn:
                // Search restarts at page 1 and uses Other so its result replaces the list; if
                // DateRangeValidator rejects the parts, nothing is requested and no message is
                // shown.
                refreshType = ListEventType.Other;
                pageIndex = 1;
                String[] start = splitDateParts(mOrderNumberListStartTime.getText().toString());
                String[] end = splitDateParts(mOrderNumberListEndTime.getText().toString());
                if (DateRangeValidator.isValidRange(start, end)) {
                    //request server
                    requestOrders(true, extractValue(mOrderNumberListStartTime.getText().toString()), extractValue(mOrderNumberListEndTime.getText().toString()));
                }
                return;
        }
        openDatePicker(pickerField);
    }
    /**
     * 把“开始时间：2017-07-29”中的日期部分“2017-07-29”解析为[2017||07||29]
     *
     * @param value 含作用域的文本
     * @return 时间部分数组
     */
    private String[] splitDateParts(String value) {
        // For text 'X:a-b-c' this returns [a, b, c]; fewer than three parts keeps openDatePicker
        // from opening.
        return value.split(":")[1].split("-");
    }

    /**
     * 打开日期选择对话框
     *
     * @param timeType 日期类型：开始时间/结束时间。 拟用于判断是选择开始时间还是结束时间
     */
    private void openDatePicker(TimeType timeType) {
        // Opens nothing unless the type holds at least three parts. onEventMainThread matches the
        // target entry to accept the reply, and year, month and day are passed on as the label's
        // strings.
        if (timeType != null && timeType.getTimes() != null && timeType.getTimes().length >= 3) {
            String[] date = timeType.getTimes();
            Map<String, String> params = new HashMap<>();
            params.put("DialogTitle", timeType.getDescription());
            params.put("target", "OrderNumberActivity");//设置当前Activity的class目的是为了EventType回调时筛选
            params.put("year", date[0]);
            params.put("month", date[1]);
            params.put("day", date[2]);
            showDialogWithParams(DialogOrderTime.class, params);
        }
    }

    @Override
    public void onEventMainThread(EventBusTypeBean typeBean) {
        super.onEventMainThread(typeBean);
        // Only replies aimed at this screen with the update event and method are used; the data is
        // cast to TimeType, and its first three parts are rejoined with '-'. The list is not
        // reloaded here: the new date takes effect on the next search, refresh or load-more, since
        // those read the labels.
        if (typeBean != null
                && typeBean.getTarget().equals("OrderNumberActivity")
                && typeBean.getEvent().equals("EventBus_UpdateEvent")
                && typeBean.getMethod().equals("updateMethod")) {
            TimeType type = (TimeType) typeBean.getData();
            if (type != null && type.getTimes() != null && type.getTimes().length >= 3) {
                String[] date = type.getTimes();
                String dateStr = date[0] + "-" + date[1] + "-" + date[2];
                showDate(type, dateStr);
            }
        }
    }

    /**
     * 设置日期
     *
     * @param field 日期类型：开始时间/结束时间
     * @param date  日期
     */
    private void showDate(TimeType field, String date) {
        // The date is inserted into the string resource for the start or end label; any other
        // TimeType leaves both labels unchanged.
        switch (field) {
            case StartTime:
                mOrderNumberListStartTime.setText(getString(R.string.string_start_time, date));
                break;
            case EndTime:
                mOrderNumberListEndTime.setText(getString(R.string.string_end_time, date));
                break;
        }
    }

    /**
     * 请求订单数据
     *
     * @param isInit 是否为第一次加载（有的ui要根据这种分支处理）
     */
    private void requestOrders(boolean isInit, String start, String end) {
        // Builds the query for one page: gettype comes from OrderStatus.IsOver, page from the
        // current pageIndex, and startday/endday are the bare dates. isInit is passed on to the
        // presenter.
        Map<String, String> params = new HashMap<>();
        params.put("action", "apporder");
        params.put("gettype", OrderStatus.IsOver.getType());
        params.put("page", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("startday", start);
        params.put("endday", end);
        ((OrderItemsPresenter) getPresenter()).loadOrderItems(this, params, isInit);
    }

    @Override
    public void onFailedResult(String errorMessage) {
        ToastHelper.showToast(errorMessage);
        // A failed load-more did not load its page, so the next one asks for it again.
        if (refreshType == ListEventType.LoadMore) {
            pageIndex--;
        }
    }

    public OrderItemsPresenter createOrderItemsPresenter() {
        return new OrderItemsPresenter(this);
    }

    @Override
    public void showOrderItems(List<OrderItemBean> list) {
        // Refresh and search results replace the items, and load-more results are appended; a null
        // list or a missing adapter leaves the list unchanged.
        if (orderAdapter != null && list != null) {
            switch (refreshType) {
                case OnRefresh:
                    orderAdapter.replaceItems(list);
                    break;
                case LoadMore:
                    orderAdapter.appendItems(list);
                    break;
                case Other:
                    orderAdapter.replaceItems(list);
                    break;
            }
        }
    }
}
