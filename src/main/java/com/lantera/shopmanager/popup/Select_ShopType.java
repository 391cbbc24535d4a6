/*
 * builder() creates one centred, full-width row per shop type, 44 dp tall, reading ShopTypeUtil at
 * build time, so types added later appear only in a popup built again. A tap sends the row's name
 * and number to the optional listener as a JSONObject and then closes the popup. builder() must
 * run before show().
 */
package com.lantera.shopmanager.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.ShopTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom popup with one row per shop type of ShopTypeUtil. A tap passes {"text": name, "value": type}
 * to the listener and closes the popup.
 */
public class Select_ShopType {

	private Activity context;
	private PopupWindow popupWindow;

	// 回调接口
	public interface SelectListener {
		void select_ok(JSONObject result);
	}

	private SelectListener selectListener;

	public void setSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public Select_ShopType(Activity context) {
		this.context = context;
	}

	public Select_ShopType builder() {
		LinearLayout popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_select_shop_type, null);
		ShopTypeUtil shopTypeUtil = ShopTypeUtil.getInstence();
		// Values run from 1 to getData().size(), so ShopTypeUtil's types must be numbered
		// consecutively from 1. Example: three types give rows for 1, 2 and 3, and a tap on the
		// second row reports value 2.
		for (int value = 1; value <= shopTypeUtil.getData().size(); value++) {
			final String text = shopTypeUtil.getTypeByValue(value);
			// These are copied into final locals because the anonymous listener can only capture
			// final variables, and value changes on each pass.
			final int type = value;
			TextView row = new TextView(context);
			row.setText(text);
			row.setTextSize(15);
			row.setGravity(Gravity.CENTER);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JSONObject result = new JSONObject();
						result.put("text", text);
						result.put("value", type);
						if (selectListener != null) {
							selectListener.select_ok(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The popup closes whether or not a listener is set and whether or not
					// building the JSON failed.
					dismiss();
				}
			});
			popupLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, MyUtil.dip2px(context, 44));
		}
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
