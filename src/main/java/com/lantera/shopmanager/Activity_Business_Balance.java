/*
 * Screen with a two-page ViewPager: today's figures on page 0 and the month's on page 1. Tapping
 * tv_today or tv_month selects the matching page.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantera.shopmanager.fragment.Fragment_Business_Balance_Month;
import com.lantera.shopmanager.fragment.Fragment_Business_Balance_Today;

/**
 * 营业结算：今日、本月、历史营业额（由今日页填写），今日与本月两页；点营业额切换到那一页
 */
public class Activity_Business_Balance extends BaseActivity_Business implements View.OnClickListener {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_balance);
        setToolBarTitle(R.string.string_business_balance);

        viewPager = findView(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager holds no fragment for that position yet; any position
                // other than 0 gets the month page.
                return position == 0 ? new Fragment_Business_Balance_Today() : new Fragment_Business_Balance_Month();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        setClick(this, findView(R.id.tv_today), findView(R.id.tv_month));
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than tv_today selects page 1, so only the two views registered
        // through setClick should use this listener.
        viewPager.setCurrentItem(v.getId() == R.id.tv_today ? 0 : 1);
    }
}
