/*
 * Shows one list row per year from historyData (a map of year to month-to-count maps), with the
 * year and the sum of its monthly counts, plus a collapsible block of per-month rows. getView
 * builds each row, resets it to closed and records its holder by position in viewlist; itemClick
 * then uses that holder to toggle the arrow rotation, text colour and month block. The hide
 * animation cannot reach its view on its own, so itemClick stores the target in currentView and
 * the animation's end listener sets it GONE. Tapping a month row opens
 * Activity_Business_Balance_Month with that month as a yyyy-MM string.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.shopmanager.Activity_Business_Balance_Month;
import com.lantera.shopmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Adapter_Balance_History_Business extends BaseAdapter implements View.OnClickListener{

	/**
	 * Maps each row position to the holder that last displayed it; each getView call for that
	 * position overwrites the entry.
	 */
	private Map<Integer, ViewHolder> viewlist;

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared by all rows; with fill-after the arrow stays at its end angle once the turn finishes.
	 */
	private Animation rotate_90,rotate_90_;
	/**
	 * Shared height animations for the month block, pivoted at its top edge so it grows and
	 * shrinks downward.
	 */
	private ScaleAnimation scale_show,scale_hide;

	private int maincolor,normalcolor;
	private Map<Integer, Map<Integer, Integer>> historyData;
	/**
	 * The month block scale_hide is collapsing: itemClick sets it right before starting the
	 * animation, and the end listener reads it.
	 */
	private View currentView;

	public Adapter_Balance_History_Business(Context context, Map<Integer, Map<Integer, Integer>> historyData){
		this.historyData = historyData;
		this.context = context;
		inflater = LayoutInflater.from(context);
		viewlist = new HashMap<Integer, ViewHolder>();

		// 箭头动画
		rotate_90 = AnimationUtils.loadAnimation(context, R.anim.rotate_90);
		rotate_90.setFillAfter(true);
		LinearInterpolator lin2 = new LinearInterpolator();
		rotate_90.setInterpolator(lin2);

		rotate_90_ = AnimationUtils.loadAnimation(context, R.anim.rotate_90_1);
		rotate_90_.setFillAfter(true);
		rotate_90_.setInterpolator(lin2);

		// 主色
		maincolor = context.getResources().getColor(R.color.color_main);
		normalcolor = context.getResources().getColor(R.color.text_gray);

		// 动画
		scale_show =new ScaleAnimation(1 ,1 ,0 ,1 ,ScaleAnimation.RELATIVE_TO_SELF,0 ,ScaleAnimation.RELATIVE_TO_SELF,0);
		scale_show.setDuration(200);
		scale_show.setFillAfter(true);

		scale_hide =new ScaleAnimation(1 ,1 ,1 ,0 ,ScaleAnimation.RELATIVE_TO_SELF,0 ,ScaleAnimation.RELATIVE_TO_SELF,0);
		scale_hide.setDuration(200);
		scale_hide.setFillAfter(true);
		// A scale animation does not change layout bounds, so without setting GONE at the end the
		// collapsed block would still take up its space.
		scale_hide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (currentView != null){
					currentView.setVisibility(View.GONE);
				}
			}
		});

	}


	@Override
	public int getCount() {
		// One row per year.
		return historyData.size();
	}

	@Override
	public Map<Integer, Integer> getItem(int position) {
		// the months of the year that row position shows, in getView's order
		return new ArrayList<Map<Integer, Integer>>(historyData.values()).get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Toggles the row at position. getView must have shown that position first, since the holder
	 * comes from viewlist. Opening makes the block visible before animating it; closing leaves it
	 * visible until scale_hide ends.
	 */
	public void itemClick(int position) {
		ViewHolder holder = viewlist.get(position);
		if (holder.isShow == false) {
			holder.isShow = true;
			holder.img_arrow.startAnimation(rotate_90);

			holder.tv_day_num.setTextColor(maincolor);
			holder.tv_count.setTextColor(maincolor);

			holder.layout_month.setVisibility(View.VISIBLE);
			holder.layout_month.startAnimation(scale_show);
		} else {
			holder.isShow = false;
			holder.img_arrow.startAnimation(rotate_90_);

			holder.tv_day_num.setTextColor(normalcolor);
			holder.tv_count.setTextColor(normalcolor);

			// 收起动画结束后隐藏
			currentView = holder.layout_month;
			holder.layout_month.startAnimation(scale_hide);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_balance_history, null);

			holder.tv_day_num = (TextView) convertView.findViewById(R.id.tv_day_num);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
			holder.layout_month = (LinearLayout) convertView.findViewById(R.id.layout_month);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// itemClick finds the holder by row position: the one that last showed that row.
		viewlist.put(position, holder);
		holder.tv_day_num.setText("");
		holder.tv_count.setText("");
		// Recycled rows still hold the previous year's month views, text and open state, so clear
		// them before refilling: each row starts closed.
		holder.layout_month.removeAllViews();
		holder.isShow = false;
		holder.img_arrow.clearAnimation();
		holder.tv_day_num.setTextColor(normalcolor);
		holder.tv_count.setTextColor(normalcolor);
		holder.layout_month.clearAnimation();
		holder.layout_month.setVisibility(View.GONE);

		// 按位置找到对应年份的数据
		int count = 0;
		// Walks the map in iteration order to the position-th year, the same order getItem uses;
		// the break stops the walk there.
		for (Map.Entry<Integer, Map<Integer, Integer>> entry : historyData.entrySet()) {
			if (count == position) {
				String year = ""+entry.getKey();
				holder.tv_day_num.setText(year + "年：");

				// 月份view
				View view;
				TextView tv_month ;
				int month;
				TextView tv_count ;
				int total_count = 0;
				int index = 0;
				for (Map.Entry<Integer, Integer> index_entry : entry.getValue().entrySet()) {
					view = inflater.inflate(R.layout.item_balance_month, null);
					tv_month = (TextView) view.findViewById(R.id.tv_day_num);
					month = Integer.parseInt(index_entry.getKey()+"");
					tv_month.setText(month + "月份：");
					tv_count = (TextView) view.findViewById(R.id.tv_count);
					tv_count.setText(index_entry.getValue() + "单");
					holder.layout_month.addView(view);

					// 样式
					if (index == 0){
						view.setBackgroundResource(R.drawable.border_top_bottom);
					}else if (index == entry.getValue().size()-1){

					}else{
						view.setBackgroundResource(R.drawable.border_bottom_gray);
					}

					// 统计全年总单量
					total_count += index_entry.getValue();

					// 点击事件
					if (month < 10){
						view.setTag(year + "-0" + month);	// 转成yyyy-MM格式
					}else{
						view.setTag(year + "-" + month);	// 转成yyyy-MM格式
					}
					view.setOnClickListener(this);
					index++;
				}
				// 总的记录
				holder.tv_count.setText(total_count + "单");
				break;
			} else {
				count++;
				continue;
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_day_num, tv_count;
		ImageView img_arrow;
		LinearLayout layout_month;
		/**
		 * Whether the month block is open; getView resets it to false.
		 */
		boolean isShow = false;
	}



	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, Activity_Business_Balance_Month.class);
		// The tag set in getView is the yyyy-MM string, sent as the "month" extra.
		intent.putExtra("month",v.getTag().toString());
		context.startActivity(intent);
	}
}
