/*
 * Hosts the history screen: a TabLayout over a ViewPager with three HistoryRunningWaterFragment
 * pages, for all, income and expense records. initViews inflates the layout and binds the views.
 * initData then builds each fragment with its FundType and wraps it with its title in a MenuBean
 * for a FragmentAdapter. Finally it links the tabs to the pager.
 */
package com.lantera.shopmanager.modular.settlement.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.MenuBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.order.view.adapter.FragmentAdapter;
import com.lantera.shopmanager.modular.settlement.presenter.HistoryRunningWaterPresenter;
import com.lantera.shopmanager.modular.settlement.view.RunningWaterView;
import com.lantera.shopmanager.modular.settlement.view.fragment.HistoryRunningWaterFragment;
import com.lantera.shopmanager.status.FundType;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史流水
 */
public class HistoryRunningWaterActivity extends BaseMvpActivity
        implements RunningWaterView {
    /*历史流水*/
    @BindView(R.id.mHistoryRunningWaterTabLayout)
    TabLayout mHistoryRunningWaterTabLayout;
    /*内容*/
    @BindView(R.id.mHistoryRunningWaterPager)
    ViewPager mHistoryRunningWaterPager;

    @Override
    public MvpPresenter createPresenter() {
        return createHistoryRunningWaterPresenter();
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(R.layout.activity_history_running_water);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        // The order of entries in this list sets the order of tabs and pages: all, income,
        // expense.
        List<MenuBean> menus = new ArrayList<>();
        //历史账单全部
        HistoryRunningWaterFragment historyRunningWaterFragment = new HistoryRunningWaterFragment();
        historyRunningWaterFragment.setTypeSource(FundType.all);
        //历史账单收入
        HistoryRunningWaterFragment typeIncome = new HistoryRunningWaterFragment();
        typeIncome.setTypeSource(FundType.Recharge);
        //历史账单支出
        HistoryRunningWaterFragment typeExpend = new HistoryRunningWaterFragment();
        typeExpend.setTypeSource(FundType.propose);

        menus.add(new MenuBean(historyRunningWaterFragment, R.string.string_history_running_water_all_whole));
        menus.add(new MenuBean(typeIncome, R.string.string_history_running_water_income));
        menus.add(new MenuBean(typeExpend, R.string.string_history_running_water_expenditure));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), menus, this);
        // The adapter is set before setupWithViewPager, because the tabs are built from the
        // pager's adapter.
        mHistoryRunningWaterPager.setAdapter(adapter);
        mHistoryRunningWaterTabLayout.setupWithViewPager(mHistoryRunningWaterPager);
    }

    /**
     * Public factory called by createPresenter; overriding it changes the presenter this screen
     * gets.
     */
    public HistoryRunningWaterPresenter createHistoryRunningWaterPresenter() {
        return new HistoryRunningWaterPresenter(this);
    }

    @Override
    public void onFailedResult(String msg) {

    }
}
