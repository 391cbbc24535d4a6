/*
 * Shows a bottom popup whose wheel lists the weight labels from the global PaotuiInfo. On confirm,
 * it passes the chosen label and its BusinessWeightSet to a SelectListener. builder() inflates the
 * layout, wires the buttons and fills the wheel through loadCity, then displays the popup right
 * away; a later show() only dims the activity window behind it. dismiss() clears the dim flag, and
 * any dismissal, by button or outside touch, restores full opacity through PopDismissListener. The
 * context comes from an Activity and is cast back for every window change.
 */
package com.lantera.shopmanager.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantera.shopmanager.Global;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.BusinessWeightSet;
import com.lantera.shopmanager.model.PaotuiInfo;
import com.lantera.shopmanager.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class Select_Weight {

	private Context context;
	private PopupWindow popupWindow;
	private WheelView wvTransportation;

	private Button btnCancel;
	private Button btnConfirm;

	/**
	 * Weight labels kept in the same order as getBusinessWeightSets(), so an index here is also an
	 * index into that list.
	 */
	private List<String> Weights;

	// 回调接口
	public interface SelectListener {
		void select_ok(String item, BusinessWeightSet weight);
	}

	private SelectListener selectListtener;

	public void setSelectListener(SelectListener select) {
		selectListtener = select;
	}

	public Select_Weight(Activity context) {
		super();
		this.context = context;
	}

	public Select_Weight builder() {
		// 获取自定义布局文件的视图
		View popupLayout = LayoutInflater.from(context).inflate(
				R.layout.popup_select_transportation, null);

		// 运输方式
		loadCity(popupLayout);

		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// A background drawable is needed for outside touches to close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 消失时恢复背景透明度
		popupWindow.setOnDismissListener(new PopDismissListener());
		popupWindow.showAtLocation(popupLayout, Gravity.BOTTOM, 0, 0);
		popupWindow.setAnimationStyle(R.style.PopAnimationDownUp);

		return this;
	}

	public void loadCity(final View popupLayout) {
		btnCancel = (Button) popupLayout.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnConfirm = (Button) popupLayout.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListtener != null) {
					int position = 0;
					// Finds the selected label's index and reports the set at that index in the
					// global list. With duplicate labels the first one wins; if none matches, no
					// callback fires, though the popup still closes.
					for (String weight : Weights) {
						if (weight.equals(wvTransportation.getSeletedItem())) {
							BusinessWeightSet mBusinessWeightSet = Global.getInstance().getPaotuiInfo()
									.getBusinessWeightSets().get(position);
							selectListtener.select_ok(wvTransportation.getSeletedItem(), mBusinessWeightSet);
							break;
						}
						position++;
					}
				}
				dismiss();
			}
		});
		wvTransportation = (WheelView) popupLayout.findViewById(R.id.wheel_view1);

		Weights = new ArrayList<String>();
		PaotuiInfo mPaotuiInfo = Global.getInstance().getPaotuiInfo();
		List<BusinessWeightSet> mBusinessWeightSets = mPaotuiInfo.getBusinessWeightSets();
		for (BusinessWeightSet mBusinessWeightSet : mBusinessWeightSets) {
			Weights.add(mBusinessWeightSet.getWeight_str());
		}

		// 初始化数据
		wvTransportation.setItems(Weights);
	}

	/**
	 * 显示
	 */
	public void show() {
		// Does nothing until builder() has created the popup.
		if (popupWindow != null) {
			setBackgroundAlpha(0.5f);
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			popupWindow.update();
		}
	}

	/**
	 * 销毁
	 */
	public void dismiss() {
		// Only the dim flag is cleared here; the alpha is restored in PopDismissListener.
		if (popupWindow != null && popupWindow.isShowing()) {
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			popupWindow.dismiss();
		}
	}

	/**
	 * 父类PopupWindow的接口用来实现自动消失之后的屏幕透明度的显示
	 */
	private class PopDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setBackgroundAlpha(1f);
		}
	}

	/**
	 * 设置背景透明度
	 */
	private void setBackgroundAlpha(float bgAlpha) {

		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		// 0.5 dims the whole activity window while the popup is up; 1 restores it.
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

}
