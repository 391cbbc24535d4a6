/*
 * Shows the settlement screen: the balance, gross income and commission totals above a refreshable
 * list of cost log entries, with a link to the history screen. On start it fills the amounts with
 * formatted blanks, asks SettlementPresenter for the balance and loads the first page of logs. The
 * presenter answers through showBalance, showCostLogs or onFailedResult. Pull-to-refresh resets
 * paging to page 1 and reloads.
 */
package com.lantera.shopmanager.modular.settlement.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.BalanceBean;
import com.lantera.shopmanager.bean.ShopCostLogBean;
import com.lantera.shopmanager.modular.base.view.BaseRefreshActivity;
import com.lantera.shopmanager.modular.settlement.presenter.SettlementPresenter;
import com.lantera.shopmanager.modular.settlement.view.SettlementView;
import com.lantera.shopmanager.modular.settlement.view.adapter.ImmediateSettlementAdapter;
import com.lantera.shopmanager.status.FundType;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.DateUtils;
import com.belsatra.repository.utils.MoneyUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 立即结算
 */
public class ImmediateSettlementActivity extends BaseRefreshActivity
        implements SettlementView {


    /*结算金额*/
    @BindView(R.id.mImmediateSettlementSettlementAmountTV)
    TextView mImmediateSettlementSettlementAmountTV;
    /*总营收*/
    @BindView(R.id.mImmediateSettlementGrossIncomeTV)
    TextView mImmediateSettlementGrossIncomeTV;
    /*佣金支出*/
    @BindView(R.id.mImmediateSettlementPayCommissionTV)
    TextView mImmediateSettlementPayCommissionTV;

    /*历史流水*/
    @BindView(R.id.mHistoryRunningWaterTV)
    TextView mHistoryRunningWaterTV;

    /*列表空视图*/
    @BindView(R.id.mRecyclerEmptyViewTV)
    TextView mRecyclerEmptyViewTV;

    /**
     * Set by createAdapter, together with the costLogs list it is given; showCostLogs skips
     * updates while it is null.
     */
    private ImmediateSettlementAdapter adapter;
    private List<ShopCostLogBean> costLogs;

    /**
     * Page number sent with each log request; a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Sent as pagesize with each log request.
     */
    private int pageSize = 10;

    @Override
    public MvpPresenter createPresenter() {
        return createSettlementPresenter();
    }

    @Override
    protected View getEmptyView() {
        return mRecyclerEmptyViewTV;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        costLogs = new ArrayList<>();
        adapter = new ImmediateSettlementAdapter(this, costLogs);
        return adapter;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_immediate_settlement);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void setRefreshing(final boolean isRefreshing) {
        super.setRefreshing(isRefreshing);
        // Stops the pull indicator at once, then reloads page 1 with showRefresh false.
        if (isRefreshing) {
            getRefreshView().stopRefresh();
            pageIndex = 1;
            loadCostLogs(false);
        } else {
            // Otherwise, the load-more footer is stopped after 1000 ms, through a Handler on the
            // current thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    public void initData() {
        super.initData();
        //默认隐藏底部加载更多
        getRefreshView().setPullLoadEnable(false);

        // These blanks from formatMoney("") stay until showBalance replaces them.
        mImmediateSettlementSettlementAmountTV.setText(getString(R.string.string_settlement_amount,
                MoneyUtils.formatMoney("")));
        mImmediateSettlementGrossIncomeTV.setText(getString(R.string.string_immediate_settlement_gross_income,
                MoneyUtils.formatMoney("")));
        mImmediateSettlementPayCommissionTV.setText(getString(R.string.string_immediate_settlement_pay_commission,
                MoneyUtils.formatMoney("")));

        Map<String, String> params = new HashMap<>();
        //请求结算余额
        params.put("action", "tjcxcost");
        ((SettlementPresenter) getPresenter()).loadBalance(this, params);

        //请求交易记录
        loadCostLogs(false);
    }

    private void loadCostLogs(boolean showRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "shopcostlog");
        //开始时间
        params.put("startday", DateUtils.format(DateUtils.offsetDate(new Date(), 15)));
        //当前页
        params.put("page", String.valueOf(pageIndex));
        //每页数量
        params.put("pagesize", String.valueOf(pageSize));
        //结束时间
        params.put("endday", DateUtils.format(new Date().getTime()));
        // Always asks for all fund types, while the history tabs split records by type.
        params.put("type", FundType.all.getCode());
        ((SettlementPresenter) getPresenter()).loadCostLogs(this, params, showRefresh);
    }

    public SettlementPresenter createSettlementPresenter() {
        return new SettlementPresenter(this);
    }

    /**
     * 点击事件
     *
     * @param view View
     */
    @OnClick({R.id.mHistoryRunningWaterTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mHistoryRunningWaterTV:
                //历史流水
                openHistory();
                break;
        }
    }

    /**
     * 历史账单
     */
    private void openHistory() {
        Intent intent = new Intent(getBaseContext(), HistoryRunningWaterActivity.class);
        // The extra carries the history screen's title text under the MenuTitle key.
        intent.putExtra("MenuTitle", getString(R.string.string_history_running_water));
        startActivity(intent);
    }

    @Override
    public void onFailedResult(String msg) {
        // Failures from both the balance and the log request show as a toast.
        ToastHelper.showToast(msg);
    }

    @Override
    public void showBalance(BalanceBean balance) {
        // Each amount goes through MoneyUtils.formatMoney before being placed in its format
        // string.
        if (balance != null) {
            //结算金额
            mImmediateSettlementSettlementAmountTV.setText(getString(R.string.string_settlement_amount, MoneyUtils.formatMoney(balance.getShopcost())));
            //总收入
            mImmediateSettlementGrossIncomeTV.setText(getString(R.string.string_immediate_settlement_gross_income, MoneyUtils.formatMoney(balance.getZsr())));
            //总佣金
            mImmediateSettlementPayCommissionTV.setText(getString(R.string.string_immediate_settlement_pay_commission, MoneyUtils.formatMoney(balance.getYj())));
        }
    }

    @Override
    public void showCostLogs(List<ShopCostLogBean> costLogs) {
        // The limit of 10 passed here equals pageSize.
        if (costLogs != null && adapter != null) {
            //交易记录
            adapter.replaceItemsUpTo(costLogs, 10);
        }
    }
}
