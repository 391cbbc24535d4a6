/*
 * Horizontal row of three equal-width NumberPickers for year, month and day, set to today when
 * created. Changing the year or month recomputes the last valid day through updateDayRange. The
 * getters return strings with the unit suffix, with month and day padded to two digits.
 */
package com.belsatra.repository.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择控件：三个 NumberPicker，默认今天；取值带单位，如 "2017年"、"03月"、"05日"
 */
public class SpecificDatePickerView extends LinearLayout {

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public SpecificDatePickerView(Context context) {
        super(context);
        initView(context);
    }

    public SpecificDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpecificDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        // Years run from 1970 to 2100. Calendar months are 0-based, so one is added to fit the 1
        // to 12 picker.
        yearPicker = addPicker(context, 1970, 2100, today.get(Calendar.YEAR), "%d年");
        monthPicker = addPicker(context, 1, 12, today.get(Calendar.MONTH) + 1, "%02d月");
        dayPicker = addPicker(context, 1, 31, today.get(Calendar.DAY_OF_MONTH), "%02d日");
        // 年、月变化时更新当月天数
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        // Run once at start so the day picker's initial 1 to 31 range is cut to the length of the
        // current month.
        updateDayRange();
    }

    private NumberPicker addPicker(Context context, int min, int max, int value, final String format) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Keeps the inner edit field from taking focus, so values change by scrolling, not typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the digits ASCII whatever the device locale is; for example,
                // month 3 shows as "03月".
                return String.format(Locale.US, format, value);
            }
        });
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(picker, params);
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // Clearing and then setting day 1 gives a clean date inside the chosen month. Keeping
        // today's day could roll over instead: the 31st set in a 30-day month lands in the next
        // month.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Example: year 2016 and month 2 give a maximum of 29. NumberPicker lowers the current day
        // if it is above the new maximum.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getSelectYear() {
        return yearPicker.getValue() + "年";
    }

    public String getSelectMonth() {
        return String.format(Locale.US, "%02d月", monthPicker.getValue());
    }

    public String getSelectDay() {
        return String.format(Locale.US, "%02d日", dayPicker.getValue());
    }

    public void setDefaultStartYear(int year) {
        yearPicker.setValue(year);
        updateDayRange();
    }

    /**
     * @param month 1 到 12
     */
    public void setDefaultStartMonth(int month) {
        monthPicker.setValue(month);
        updateDayRange();
    }

    public void setDefaultStartDay(int day) {
        // Unlike the year and month setters, this does not recompute the day range; it relies on
        // the range already in place.
        dayPicker.setValue(day);
    }
}
