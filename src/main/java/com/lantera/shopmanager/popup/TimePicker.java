/*
 * builder() looks up eight NumberPickers by the ids in PICKERS, gives hours a range of 0–23 and
 * minutes 0–59, sets the defaults and wires the two buttons. Confirm reads all eight values into a
 * JSONObject for the optional listener, cancel drops them, and both close the popup.
 */
package com.lantera.shopmanager.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lantera.shopmanager.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom popup for the opening hours: hour and minute of the morning's and the afternoon's start
 * and end. Confirm passes them to the listener as two-digit texts under hour_/minute_ start/end
 * am/pm and closes the popup.
 */
public class TimePicker {

	/**
	 * FIELDS, PICKERS and DEFAULTS are parallel arrays: index i means the same field in all three.
	 * Even indexes are hours and odd ones are minutes, which builder uses to set the ranges.
	 */
	private static final String[] FIELDS = {"hour_start_am", "minute_start_am", "hour_end_am", "minute_end_am",
			"hour_start_pm", "minute_start_pm", "hour_end_pm", "minute_end_pm"};
	private static final int[] PICKERS = {R.id.hour_start_am, R.id.minute_start_am, R.id.hour_end_am,
			R.id.minute_end_am, R.id.hour_start_pm, R.id.minute_start_pm, R.id.hour_end_pm, R.id.minute_end_pm};
	// 默认 08:00 - 12:00 | 13:00 - 21:00
	private static final int[] DEFAULTS = {8, 0, 12, 0, 13, 0, 21, 0};

	private Activity context;
	private PopupWindow popupWindow;
	/**
	 * The elements are null until builder() runs, so the confirm handler and show() need builder()
	 * to have run first.
	 */
	private NumberPicker[] pickers = new NumberPicker[PICKERS.length];

	// 回调接口
	public interface SelectListener {
		void select_ok(JSONObject result);
	}

	private SelectListener selectListener;

	public void setSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public TimePicker(Activity context) {
		this.context = context;
	}

	public TimePicker builder() {
		View popupLayout = LayoutInflater.from(context).inflate(R.layout.popup_time_picker, null);
		for (int i = 0; i < PICKERS.length; i++) {
			pickers[i] = (NumberPicker) popupLayout.findViewById(PICKERS[i]);
			pickers[i].setMinValue(0);
			// Example: index 0, hour_start_am, gets 0–23, and index 1, minute_start_am, gets 0–59.
			pickers[i].setMaxValue(i % 2 == 0 ? 23 : 59);
			pickers[i].setValue(DEFAULTS[i]);
		}
		popupLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the popup without calling the listener.
				dismiss();
			}
		});
		popupLayout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject result = new JSONObject();
					for (int i = 0; i < FIELDS.length; i++) {
						// %02d pads each value to two digits, so 8 is sent as the string "08" and
						// 0 as "00"; unchanged defaults give 08:00, 12:00, 13:00 and 21:00.
						result.put(FIELDS[i], String.format("%02d", pickers[i].getValue()));
					}
					if (selectListener != null) {
						selectListener.select_ok(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismiss();
			}
		});
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// a background lets back and a touch outside close it
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return this;
	}

	public void show() {
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
