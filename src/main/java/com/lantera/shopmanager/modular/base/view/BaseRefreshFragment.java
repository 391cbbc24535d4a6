/*
 * Fragment base for paged lists that sets up its refresh view and RecyclerView inside initViews.
 * Because BaseMvpFragment caches the root, this setup runs once per inflated root. It also owns
 * one loading dialog built by reflection, with the host activity as the dialog's context.
 */
package com.lantera.shopmanager.modular.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.dialog.DialogController;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.mvp.framework.core.view.MvpView;

import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class BaseRefreshFragment<V extends MvpView, P extends MvpBasePresenter<V>>
        extends BaseMvpFragment<V, P> {

    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds one dialog at a time: showDialogWithParams dismisses the current one before replacing
     * it.
     */
    private DialogController loadingDialog;

    /**
     * 翻页设置
     */
    public int pageIndex = 1;
    /**
     * Twenty items per page, counting pages from 1.
     */
    public int pageSize = 20;

    private boolean refreshing;

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showDialogWithParams(Class<?> cls, Map<String, String> params) {
        try {
            dismissDialog();
            // If cls has no public (Context) constructor or is not a DialogController, the
            // exception is only printed and no new dialog is shown.
            Constructor<?> cc = cls.getConstructor(Context.class);
            // The host activity becomes the dialog's context; getActivity() returns null while the
            // fragment is detached.
            loadingDialog = (DialogController) cc.newInstance(getActivity());
            loadingDialog.onResultParams(params);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }

    @Override
    public void initViews(View rootView) {
        // A subclass that overrides initViews must call super, or the refresh view and adapter
        // stay null.
        initRefreshView(rootView);
    }

    private void initRefreshView(View rootView) {
        refreshView = ButterKnife.findById(rootView, R.id.mShopManagerRefreshView);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(1000);
        refreshView.setAutoRefresh(false);
        refreshView.enableReleaseToLoadMore(true);
        refreshView.enableRecyclerViewPullUp(true);
        refreshView.enablePullUpWhenLoadCompleted(true);
        refreshView.setAutoLoadMore(false);
        //empty view
        refreshView.setEmptyView(getEmptyView());
        // Both views are looked up in the fragment's root rather than the activity, so the ids
        // must be in the layout named by getLayoutId().
        recyclerView = ButterKnife.findById(rootView, R.id.mShopManagerRecyclerView);
        recyclerView.setHasFixedSize(true);
        // getContext() is available here because initViews runs from onCreateView while the
        // fragment is attached.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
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

    /**
     * Set to true by the listener's onRefresh() and to false by onLoadMore(boolean).
     */
    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    protected abstract View getEmptyView();

    protected abstract BaseRecyclerAdapter createAdapter();
}
