/*
 * Activity base for paged lists. initData finds the layout's refresh view and RecyclerView, turns
 * on pull-to-refresh and pull-up loading, and installs the subclass's empty view and adapter with
 * a linear layout. Subclasses drive the loading themselves, using pageIndex and pageSize.
 */
package com.lantera.shopmanager.modular.base.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;

public abstract class BaseRefreshActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseMvpActivity<V, P> {
    
    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;

    public XRefreshView getRefreshView() {
        return refreshView;
    }

    /**
     * 翻页设置
     */
    public int pageIndex = 1;
    /**
     * Ten items per page, counting pages from 1.
     */
    public int pageSize = 10;
    private boolean refreshing;
    //设置是否加载更多
    private boolean hasLoadMore = false;

    @Override
    public void initData() {
        // A subclass that overrides initData must call super.initData(), or the refresh view and
        // adapter are never set up.
        initRefreshView();
    }

    private void initRefreshView() {
        // hasLoadMore is set to true just before it is passed to setPullLoadEnable, so pull-up
        // loading is always enabled here.
        hasLoadMore = true;
        // Both ids must be present in the subclass layout; a missing one leaves a null view, and
        // the next call on it throws.
        refreshView = ButterKnife.findById(this, R.id.mShopManagerRefreshView);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(hasLoadMore);
        refreshView.setPinnedTime(1000);
        refreshView.setAutoRefresh(false);
        refreshView.enableReleaseToLoadMore(true);
        refreshView.enableRecyclerViewPullUp(true);
        refreshView.enablePullUpWhenLoadCompleted(true);
        refreshView.setAutoLoadMore(false);
        recyclerView = ButterKnife.findById(this, R.id.mShopManagerRecyclerView);
        //empty view
        refreshView.setEmptyView(getEmptyView());
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getBaseContext()));
        // The listener only flips the refreshing flag: true in onRefresh(), false in
        // onLoadMore(boolean). Loading data is left to subclasses.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                setRefreshing(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                setRefreshing(false);
            }
        });
    }

    protected abstract View getEmptyView();

    protected abstract BaseRecyclerAdapter createAdapter();

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
