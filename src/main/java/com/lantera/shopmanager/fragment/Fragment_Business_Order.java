/*
 * Hosts the merchant's three order lists in a ViewPager. In order, its pages hold new, successful
 * and failed orders, and three labels act as tabs. Tapping a label selects its page through
 * onClick. Selecting a page, by swipe or by tap, runs mPageChangeListener, which recolors the
 * labels so only the current one uses color_main. MyPagerAdapter creates the page fragments once
 * and keeps them in this fragment's fields.
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantera.shopmanager.R;

/**
 * 商户订单界面
 *
 */
public class Fragment_Business_Order extends BaseFragment implements View.OnClickListener {
    private View contentView;
    private ViewPager viewpager;
    private TextView tv_deal;
    private TextView tv_succcess;
    private TextView tv_fail;

    private Fragment_Business_Order_New frg_new;
    private Fragment_Business_Order_Success frg_success;
    private Fragment_Business_Order_Fail frg_fail;

    private MyPagerAdapter adapter;

    @Override
    protected View getCurrentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and sets up the view only once; the cached view is detached from any old parent
        // because a View cannot have two parents.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_business_order, null);

            initView(contentView);
            initData();
            initEvent();
        }

        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        return contentView;
    }

    /**
     * findView
     */
    private void initView(View contentView) {

        tv_deal = (TextView) findView(contentView, R.id.tv_deal);
        tv_succcess = (TextView) findView(contentView, R.id.tv_succcess);
        tv_fail = (TextView) findView(contentView, R.id.tv_fail);
        viewpager = (ViewPager) findView(contentView, R.id.viewPager);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        setToolBarTitle(R.string.string_business_order);
        setToolBarBackVisibility(View.GONE);

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(mPageChangeListener);

        // With three pages, a limit of 3 keeps every page alive off screen instead of letting the
        // far ones be destroyed.
        viewpager.setOffscreenPageLimit(3);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {

        setClick(this, tv_deal, tv_succcess, tv_fail);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 切换页面时高亮对应的标签
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {

            // All three labels are first reset to text_gray, and then the selected index 0, 1 or 2
            // gets color_main; any other index leaves all of them gray.
            setColorNormal(tv_deal, tv_succcess, tv_fail);

            if (index == 0) {
                tv_deal.setTextColor(getResources().getColor(R.color.color_main));
            } else if (index == 1) {
                tv_succcess.setTextColor(getResources().getColor(R.color.color_main));
            } else if (index == 2) {
                tv_fail.setTextColor(getResources().getColor(R.color.color_main));
            }
        }

    };

    private void setColorNormal(TextView... views) {
        for (TextView tv : views) {
            tv.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }


    @Override
    public void onClick(View v) {
        // Label ids map to pages 0, 1 and 2, matching the order used in getItem.
        if (v.getId() == R.id.tv_deal) {
            viewpager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_succcess) {
            viewpager.setCurrentItem(1);
        } else if (v.getId() == R.id.tv_fail) {
            viewpager.setCurrentItem(2);
        }
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The three page fragments are built once here and stored in the outer fields, so getItem
         * hands back the same instances each time.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            frg_new = new Fragment_Business_Order_New();
            frg_success = new Fragment_Business_Order_Success();
            frg_fail = new Fragment_Business_Order_Fail();
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            // getCount returns 3, so the pager never reaches the null branch for other positions.
            return position == 0 ? frg_new : position == 1 ? frg_success : position == 2 ? frg_fail : null;
        }

    }

}
