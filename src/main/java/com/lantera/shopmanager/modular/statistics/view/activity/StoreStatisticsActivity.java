/*
 * Shows turnover and order counts for a date range held only in the two date labels. initData
 * fills the labels with a range from seven days ago to today, zeroes both stat lines and loads
 * that range. Clicking a date label opens DialogOrderTime with the label's year, month and day.
 * The picked date returns as an EventBus event that rewrites the label. The search button
 * validates the labelled range and reloads it. refreshMode records which path started a load so
 * that showStatistics picks matching titles.
 */
package com.lantera.shopmanager.modular.statistics.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.StatisticsBean;
import com.lantera.shopmanager.util.DateRangeValidator;
import com.lantera.shopmanager.status.ListEventType;
import com.lantera.shopmanager.status.TimeType;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.main.view.dialog.DialogOrderTime;
import com.lantera.shopmanager.modular.statistics.presenter.StatisticsPresenter;
import com.lantera.shopmanager.modular.statistics.view.StatisticsView;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.repository.utils.DateUtils;
import com.belsatra.repository.utils.TextUtil;
import com.belsatra.repository.view.ToastHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StoreStatisticsActivity extends BaseMvpActivity implements StatisticsView {

    @BindView(R.id.mStartTime)
    TextView mStartTime;
    @BindView(R.id.mEndTime)
    TextView mEndTime;

    @BindView(R.id.mSevenDayTurnoverTV)
    TextView mSevenDayTurnoverTV;
    @BindView(R.id.mSevenOrderNumTV)
    TextView mSevenOrderNumTV;

    /**
     * Set by a date-label click and read by showTimePicker. It keeps the last label clicked.
     */
    private TimeType currentDateType;
    /**
     * Assigned before every loadStatistics call, so it is non-null when showStatistics switches on
     * it.
     */
    private ListEventType refreshMode;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_store_statistics);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
    }

    // The date follows the label, separated by ':'
    private String extractDate(String dateStr) {
        // Only the piece between the first and second ':' is returned, so "Label:Y-M-D" gives
        // "Y-M-D". Text with no ':' makes the index-1 lookup throw.
        return dateStr.split(":")[1];
    }

    private String[] splitDateParts(String dateStr) {
        // For "Label:Y-M-D" this returns {"Y","M","D"}, the year, month and day that
        // showTimePicker reads by position.
        return dateStr.split(":")[1].split("-");
    }

    @OnClick({R.id.mStartTime, R.id.mEndTime, R.id.mSearchBtn})
    public void onClick(View v) {
        // Both date cases break out to showTimePicker below. The search case returns first, so no
        // picker opens.
        switch (v.getId()) {
            case R.id.mStartTime:
                currentDateType = TimeType.StartTime;
                currentDateType.setTimes(splitDateParts(mStartTime.getText().toString()));
                break;
            case R.id.mEndTime:
                currentDateType = TimeType.EndTime;
                currentDateType.setTimes(splitDateParts(mEndTime.getText().toString()));
                break;
            case R.id.mSearchBtn:
                // Marks the load as a user search, so the reply is shown under the selected-range
                // titles.
                refreshMode = ListEventType.Other;
                String[] starts = splitDateParts(mStartTime.getText().toString());
                String[] ends = splitDateParts(mEndTime.getText().toString());
                // An invalid range loads nothing; the validator shows the error toast.
                if (DateRangeValidator.isValidRange(starts, ends)) {
                    loadStatistics(extractDate(mStartTime.getText().toString()), extractDate(mEndTime.getText().toString()));
                }

                return;
        }

        showTimePicker(currentDateType);
    }

    private void showTimePicker(TimeType dateType) {
        // A missing parts array or fewer than three parts opens no dialog.
        if (dateType != null && dateType.getTimes() != null && dateType.getTimes().length >= 3) {
            String[] times = dateType.getTimes();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("DialogTitle", dateType.getDescription());
            // Names the screen that DialogOrderTime's reply is addressed to. onEventMainThread
            // matches the same string.
            paramsMap.put("target", "StoreStatisticsActivity");
            paramsMap.put("year", times[0]);
            paramsMap.put("month", times[1]);
            paramsMap.put("day", times[2]);

            showDialogWithParams(DialogOrderTime.class, paramsMap);
        }
    }

    @Override
    public void onEventMainThread(EventBusTypeBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        if (eventBusBean == null) return;
        // The base handler runs first. Only events for this screen with method updateMethod change
        // a label here.
        if (eventBusBean.getTarget().equals("StoreStatisticsActivity")
                && eventBusBean.getEvent().equals("EventBus_UpdateEvent")) {
            if (eventBusBean.getMethod().equals("updateMethod")) {
                // The payload is the TimeType constant itself, so its own value picks which label
                // setTimeText rewrites.
                TimeType dateType = (TimeType) eventBusBean.getData();
                if (dateType != null && dateType.getTimes() != null && dateType.getTimes().length >= 3) {
                    String[] times = dateType.getTimes();
                    // Rebuilt with '-' so splitDateParts can split the label again on the next
                    // click.
                    String dateStr = times[0] + "-" + times[1] + "-" + times[2];

                    setTimeText(dateType, dateStr);
                }
            }
        }
    }

    @Override
    public void initData() {
        // The default range ends today and starts seven days back, matching the seven-day titles
        // this first load uses.
        setTimeText(TimeType.StartTime, DateUtils.formatDate(DateUtils.daysBefore(new Date(), 7)));
        setTimeText(TimeType.EndTime, DateUtils.getCurrentDate());

        setStatText(mSevenDayTurnoverTV, String.valueOf(0), R.string.string_seven_day_turnover);
        setStatText(mSevenOrderNumTV, String.valueOf(0), R.string.string_seven_day_order_num);

        // OnRefresh is set only here, so the initial reply uses the seven-day titles.
        refreshMode = ListEventType.OnRefresh;
        loadStatistics(extractDate(mStartTime.getText().toString()), extractDate(mEndTime.getText().toString()));
    }

    private void setTimeText(TimeType dateType, String dateStr) {
        // Each label is formatted from its own string resource, which places the date after the
        // label and a ':'.
        switch (dateType) {
            case StartTime:
                mStartTime.setText(getString(R.string.string_start_time, dateStr));
                break;
            case EndTime:
                mEndTime.setText(getString(R.string.string_end_time, dateStr));
                break;
        }
    }

    /**
     * Sends the two label dates as startday and endday under action newshoptj. The result comes
     * back through showStatistics or onFailedResult.
     */
    private void loadStatistics(String startDay, String endDay) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "newshoptj");
        params.put("startday", startDay);
        params.put("endday", endDay);
        ((StatisticsPresenter) getPresenter()).loadStatistics(this, params);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return createStatisticsPresenter();
    }

    public StatisticsPresenter createStatisticsPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    public void onFailedResult(String result) {
        ToastHelper.showToast(result);
    }

    @Override
    public void showStatistics(StatisticsBean bean) {
        if (bean != null) {
            // Both cases show the same bean fields and differ only in titles: seven-day ones for
            // the first load, selected-range ones after a search.
            switch (refreshMode) {
                case OnRefresh:
                    setStatText(mSevenDayTurnoverTV, bean.getOndaycost(), R.string.string_seven_day_turnover);
                    setStatText(mSevenOrderNumTV, bean.getOndaycount(), R.string.string_seven_day_order_num);
                    break;
                case Other:
                    setStatText(mSevenDayTurnoverTV, bean.getOndaycost(), R.string.string_select_turnover);
                    setStatText(mSevenOrderNumTV, bean.getOndaycount(), R.string.string_select_order_num);
                    break;
            }
        }
    }

    private void setStatText(TextView view, String statText, int titleResId) {
        // Formats the value, adds an HTML line break after it, inserts it into the title resource
        // and renders the whole string as HTML.
        view.setText(TextUtil.fromHtml(getString(titleResId, (TextUtil.formatValue(statText) + "<br/>"))));
    }
}
