/*
 * Lets the user pick a date for a time filter and broadcasts the choice over EventBus.
 * onResultParams acts only once contentView has bound both views; it sets the title, derives a
 * TimeType from that title text, seeds the picker's default year, month and day, and records a
 * target. On confirm, the picker's year, month and day strings each lose their last character.
 * They are then stored into that TimeType and posted as an update event addressed to the target,
 * after which the dialog closes.
 */
package com.lantera.shopmanager.modular.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.modular.base.view.dialog.BaseAlertDialogView;
import com.lantera.shopmanager.modular.main.presenter.MainPresenter;
import com.lantera.shopmanager.modular.main.view.MainView;
import com.lantera.shopmanager.status.TimeType;
import com.belsatra.repository.view.SpecificDatePickerView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogOrderTime extends BaseAlertDialogView<MainView, MainPresenter> implements MainView {

    private SpecificDatePickerView mSpecificDatePickerView;

    private TextView mDialogTimeTitle;

    /**
     * Chosen by the DialogTitle parameter; confirm dereferences it, so the title must be passed
     * before the user confirms.
     */
    private TimeType currentTimeType;

    private String target;

    public DialogOrderTime(Context context) {
        super(context);
    }

    @Override
    public void confirmClickView(View view) {
        if (mSpecificDatePickerView != null) {
            String year = mSpecificDatePickerView.getSelectYear();
            String month = mSpecificDatePickerView.getSelectMonth();
            String day = mSpecificDatePickerView.getSelectDay();
            String[] times = new String[3];
            times[0] = substring(year);
            times[1] = substring(month);
            times[2] = substring(day);
            currentTimeType.setTimes(times);
            // Subscribers receive the target, this event name, the method name updateMethod and
            // the TimeType as payload.
            EventBusTypeBean eventBus = new EventBusTypeBean(target, "EventBus_UpdateEvent");
            eventBus.setMethod("updateMethod");
            eventBus.setData(currentTimeType);
            EventBus.getDefault().post(eventBus);
            dismiss();
        }
    }

    /**
     * Drops the final character, so a five-character string keeps its first four; an empty string
     * would make the end index -1 and throw.
     */
    private String substring(String source) {
        return source.substring(0, source.length() - 1);
    }

    @Override
    public void cancelClickView(View view) {
        dismiss();
    }

    @Override
    public int getAlertDialogView() {
        return R.layout.dialog_order_time;
    }

    @Override
    public void contentView(View contentView) {
        mSpecificDatePickerView = ButterKnife.findById(contentView, R.id.mSpecificDatePickerView);
        mDialogTimeTitle = ButterKnife.findById(contentView, R.id.mDialogTimeTitle);
    }

    @Override
    public void onResultParams(Map<String, String> paramsMap) {
        // If the views are not bound yet, every parameter is ignored.
        if (paramsMap != null && mSpecificDatePickerView != null && mDialogTimeTitle != null) {
            if (paramsMap.containsKey("DialogTitle")) {
                String dialogTitle = paramsMap.get("DialogTitle");
                mDialogTimeTitle.setText(dialogTitle);
                currentTimeType = TimeType.fromDescription(dialogTitle);
            }
            if (paramsMap.containsKey("year")) {
                // Integer.valueOf throws NumberFormatException unless the value is a plain integer
                // such as 12.
                mSpecificDatePickerView.setDefaultStartYear(Integer.valueOf(paramsMap.get("year")));
            }
            if (paramsMap.containsKey("month")) {
                mSpecificDatePickerView.setDefaultStartMonth(Integer.valueOf(paramsMap.get("month")));
            }
            if (paramsMap.containsKey("day")) {
                mSpecificDatePickerView.setDefaultStartDay(Integer.valueOf(paramsMap.get("day")));
            }

            if (paramsMap.containsKey("target")) {
                target = paramsMap.get("target");
            }
        }
    }

    @Override
    public void onFailedResult(String msg) {

    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(mContext);
    }
}
