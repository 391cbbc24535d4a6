/*
 * Lists the promotions of one PromotionType page by page and lets the user delete one. initData
 * reads the type from the "promotionKey" extra and loads page 1. Pull-to-refresh resets to page 1
 * and load-more moves to the next page; showPromotions replaces or appends rows depending on the
 * current page. A delete records the row position, and showMessage, called after a successful
 * delete, removes that row.
 */
package com.lantera.shopmanager.modular.promotion.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.PromotionBean;
import com.lantera.shopmanager.modular.base.view.BaseRefreshActivity;
import com.lantera.shopmanager.modular.promotion.presenter.PromotionPresenter;
import com.lantera.shopmanager.modular.promotion.view.PromotionView;
import com.lantera.shopmanager.modular.promotion.view.adapter.PromotionManagerAdapter;
import com.lantera.shopmanager.status.PromotionType;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionManagerGiftsActivity extends BaseRefreshActivity implements PromotionView {
    @BindView(R.id.mEmptyRecyclerTV)
    TextView mEmptyRecyclerTV;
    /**
     * One-based page counter shared by the request builder and showPromotions; it must still hold
     * the requested page when the response arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    private PromotionManagerAdapter adapter;
    private List<PromotionBean> promotions;
    private PromotionType promotionType;
    /**
     * The row that showMessage removes; it stays -1 until the first delete is requested.
     */
    private int deletePosition = -1;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The list is created together with the adapter, and later updates go through the
        // adapter's replace, append and remove calls.
        promotions = new ArrayList<>();
        adapter = new PromotionManagerAdapter(this, promotions);
        adapter.setOnDeleteListener(deleteClickListener);
        return adapter;
    }

    @Override
    protected View getEmptyView() {
        return mEmptyRecyclerTV;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_promotion_manager_gifts);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        promotionType = (PromotionType) getIntent().getSerializableExtra("promotionKey");
        loadPromotions(true);
    }

    private void loadPromotions(boolean isLoading) {
        // With no type extra, no request is sent and the list stays empty.
        if (promotionType != null) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "shopcxlist");
            params.put("page", String.valueOf(page));
            params.put("pagesize", String.valueOf(pageSize));
            // Example: the second page of a type sends action=shopcxlist, page=2, pagesize=10, and
            // that type's code as controltype.
            params.put("controltype", promotionType.getCode());
            ((PromotionPresenter) getPresenter()).loadPromotions(this, params, isLoading);
        }
    }

    @Override
    public void initParams() {

    }

    @Override
    public MvpPresenter createPresenter() {
        return createPromotionPresenter();
    }

    public PromotionPresenter createPromotionPresenter() {
        return new PromotionPresenter(this);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // A refresh resets page to 1 so the response replaces the list. Otherwise the call is a
        // load-more: page goes up by one and the result is appended.
        if (refreshing) {
            page = 1;
            loadPromotions(false);
            getRefreshView().stopRefresh();
        } else {
            page++;
            loadPromotions(false);
            // The load-more indicator is cleared on a fixed 1000 ms timer, not when the response
            // arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void showPromotions(List<PromotionBean> promotions) {
        if (promotions != null && adapter != null) {
            if (page == 1) {
                adapter.replaceItems(promotions);
            } else {
                adapter.appendItems(promotions);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showToast(msg);
        if (adapter != null) {
            adapter.removeItem(deletePosition);
        }
    }

    private PromotionManagerAdapter.OnDeleteListener deleteClickListener = new PromotionManagerAdapter.OnDeleteListener() {
        @Override
        public void onDelete(View view, int position, PromotionBean promotion) {
            if (promotion != null) {
                Map<String, String> params = new HashMap<>();
                params.put("action", "delcx");
                params.put("id", promotion.getId());
                ((PromotionPresenter) getPresenter()).deletePromotion(PromotionManagerGiftsActivity.this, params, true);
                // Remembered for showMessage, which removes this row once the delete succeeds.
                deletePosition = position;
            }
        }
    };
}
