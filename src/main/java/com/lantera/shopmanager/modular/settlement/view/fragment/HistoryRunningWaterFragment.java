/*
 * Shows a paged list of shop cost log records for one fund type, loading them through
 * SettlementPresenter into an ImmediateSettlementAdapter. setTypeSource has to be called before
 * initData, because each request reads the type's code. pageIndex is shared by the request, the
 * refresh handling and the result callbacks. Refresh resets it to 1 and load-more advances it,
 * while a failed load-more steps it back. showCostLogs then replaces the list on page 1 and
 * appends to it on any later page.
 */
package com.lantera.shopmanager.modular.settlement.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.BalanceBean;
import com.lantera.shopmanager.bean.ShopCostLogBean;
import com.lantera.shopmanager.status.FundType;
import com.lantera.shopmanager.modular.base.view.BaseRefreshFragment;
import com.lantera.shopmanager.modular.settlement.presenter.SettlementPresenter;
import com.lantera.shopmanager.modular.settlement.view.SettlementView;
import com.lantera.shopmanager.modular.settlement.view.adapter.ImmediateSettlementAdapter;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.DateUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRunningWaterFragment extends BaseRefreshFragment
        implements SettlementView {

    /**
     * Bound in initViews and returned from getEmptyView as the view to show when the list has no
     * rows.
     */
    @BindView(R.id.mRecyclerEmptyViewTV)
    TextView mRecyclerEmptyViewTV;
    private ImmediateSettlementAdapter adapter;
    private List<ShopCostLogBean> shopCostLogs;

    private FundType typeSource;

    /**
     * pageIndex is one-based, and pageSize is the number of records requested per page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;



    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public void setTypeSource(FundType typeSource) {
        this.typeSource = typeSource;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_running_water;
    }

    @Override
    protected View getEmptyView() {
        return mRecyclerEmptyViewTV;
    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        shopCostLogs = new ArrayList<>();
        adapter = new ImmediateSettlementAdapter(getContext(), shopCostLogs);
        return adapter;
    }

    @Override
    public void initViews(View rootView) {
        // Binding runs before super.initViews, so the empty-view field is already set if the base
        // setup asks for it.
        ButterKnife.bind(this, rootView);
        super.initViews(rootView);
    }

    @Override
    public void initData() {
        super.initData();
        // Only this initial load passes isFirst as true, while refresh and load-more pass false.
        requestHistory(true);
    }



    private void requestHistory(boolean isFirst){
        Map<String, String> params = new HashMap<>();
        params.put("action", "shopcostlog");
        // The date window runs from offsetDate(now, 15) to the current day and is formatted by
        // DateUtils. The page and size values are taken from the fields when the call is made.
        params.put("startday", DateUtils.format(DateUtils.offsetDate(new Date(), 15)));
        params.put("page", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("endday", DateUtils.format(new Date().getTime()));
        // Throws NullPointerException if setTypeSource has not been called.
        params.put("type", typeSource.getCode());
        ((SettlementPresenter) getPresenter()).loadCostLogs(getActivity(), params, isFirst);
    }

    /**
     * A value of true means pull-to-refresh: the indicator stops at once and paging restarts at
     * page 1. A value of false means load-more: the next page is requested and the footer stops
     * after 1000 ms. For example, two load-mores ask for pages 2 and 3, and a refresh then asks
     * for page 1 again.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing) {
            getRefreshView().stopRefresh();
            pageIndex = 1;
        } else {
            pageIndex++;
            // The no-argument Handler posts to the looper of the thread that calls setRefreshing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);
        }
        requestHistory(false);
    }

    public SettlementPresenter newPresenter() {
        return new SettlementPresenter(getContext());
    }

    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
        // A failed load-more did not load its page, so the next one asks for it again.
        if (pageIndex > 1) {
            // For example, if load-more to page 3 fails, pageIndex drops back to 2, and the next
            // load-more requests page 3 again.
            pageIndex--;
        }
    }

    @Override
    public void showBalance(BalanceBean balanceBean) {

    }

    @Override
    public void showCostLogs(List<ShopCostLogBean> costLogBeen) {
        if(costLogBeen != null){
            if(adapter != null){
                // Page 1 replaces the rows so a refresh drops earlier pages, and any later page is
                // appended.
                if(pageIndex == 1){
                    adapter.replaceItems(costLogBeen);

                }else{
                    adapter.appendItems(costLogBeen);
                }
            }
        }
    }
}
