/*
 * Shows the goods of one type as a paged list and opens the detail screen to add or edit goods.
 * The type comes from the "shopTypeKey" extra. loadGoodsList sends its id, a page number and a
 * page size of 10 to GoodsPresenter, and requests nothing while the type is null. Requests and
 * results share pageNo: it is reset to 1 on resume, pull refresh and update events, and
 * incremented on load-more. showGoods replaces the list on page 1 and appends otherwise. A delete
 * tap records the row position, and showResult then removes that row.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.GoodsBean;
import com.lantera.shopmanager.bean.GoodsDetailBean;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.BaseRefreshActivity;
import com.lantera.shopmanager.modular.food.presenter.GoodsPresenter;
import com.lantera.shopmanager.modular.food.view.GoodsView;
import com.lantera.shopmanager.modular.food.view.adapter.GoodsManagerAdapter;
import com.lantera.shopmanager.status.GoodsType;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品管理
 *
 */

public class GoodsManagerActivity extends BaseRefreshActivity implements GoodsView {
    @BindView(R.id.mGoodManagerAddGoodsTV)
    TextView mGoodManagerAddGoodsTV;
    private GoodsManagerAdapter goodsAdapter;
    private List<GoodsBean> goodsList;

    private ShopTypeBean shopType;

    @BindView(R.id.mEmptyRecyclerTV)
    TextView mEmptyRecyclerTV;

    /**
     * Sent as the "pagesize" parameter; it is kept as text because the request map holds strings.
     */
    private String pageSizeText = "10";
    /**
     * Page requested last. showGoods reads it to choose between replace and append, so it must
     * still match the request when the response arrives.
     */
    private int pageNo = 1;
    private boolean isRefresh;

    /**
     * Row position of the last delete tap, which showResult removes; it stays -1 until a delete is
     * tapped.
     */
    private int selectedPosition = -1;
    private GoodsManagerAdapter.OnGoodsManagerClickListener itemListener = new GoodsManagerAdapter.OnGoodsManagerClickListener() {
        @Override
        public void onItemClick(View view, int position, GoodsBean item) {
            // Opens the detail screen in update mode with the tapped goods, its name as the title
            // and the current type.
            Intent intent = new Intent(GoodsManagerActivity.this, GoodsManagerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsBeanKey", item);
            bundle.putString("MenuTitle", item.getName());
            bundle.putSerializable("shopTypeKey", shopType);
            bundle.putSerializable("goodsTypeKey", GoodsType.updategoods);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onDeleteClick(View view, int position, GoodsBean item) {
            // Recorded before the request is sent, so showResult knows which row to drop.
            selectedPosition = position;

            //function to delete the item
            if (item == null) {
                return;
            }

            final Map<String, String> params = new HashMap<>();
            params.put("action", "delgoods");
            params.put("id", item.getId());
            ((GoodsPresenter) getPresenter()).deleteGoods(GoodsManagerActivity.this, params, true);

        }
    };

    @Override
    public MvpBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsManagerAdapter(goodsList, this);
        goodsAdapter.setListener(itemListener);
        return goodsAdapter;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_goods_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        isRefresh = refreshing;
        // Example: after onResume, pageNo is 1. A load-more makes it 2, and those results are
        // appended. A later pull refresh sets it back to 1, so the next results replace the list.
        // Both paths reload with cachedFirst false.
        if (refreshing) {
            getRefreshView().stopRefresh();
            pageNo = 1;
        } else {
            pageNo += 1;
            // The load-more footer stops after a one-second delay on this thread's Handler,
            // whenever the page actually arrives.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);
        }

        loadGoodsList(String.valueOf(pageNo), pageSizeText, false);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // Without extras or a type, shopType stays null, and loadGoodsList sends nothing.
        if (bundle != null)
            shopType = (ShopTypeBean) bundle.getSerializable("shopTypeKey");

        if (shopType == null) {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts over at page 1, with cached data allowed first, so
        // goods added or edited in the detail screen appear.
        pageNo = 1;
        loadGoodsList(String.valueOf(pageNo), pageSizeText, true);
    }

    //加载
    private void loadGoodsList(String pageIndex, String pageSize, boolean cachedFirst) {

        if (shopType != null) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "goodslist");
            params.put("typeid", shopType.getId());
            params.put("page", pageIndex);
            params.put("pagesize", pageSize);

            ((GoodsPresenter) getPresenter()).loadGoodsList(this, params, cachedFirst);
        }

    }

    @Override
    protected View getEmptyView() {
        return mEmptyRecyclerTV;
    }

    @OnClick({R.id.mGoodManagerAddGoodsTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mGoodManagerAddGoodsTV:
                openAddGoods();
                break;
        }
    }

    private void openAddGoods() {
        Intent intent = new Intent(this, GoodsManagerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopTypeKey", shopType);
        // Opens the same detail screen as a row tap, switched to add mode by GoodsType.addgoods
        // and given no goods bean.
        bundle.putSerializable("goodsTypeKey", GoodsType.addgoods);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onEventMainThread(EventBusTypeBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        if (eventBusBean != null) {
            String targetClassName = eventBusBean.getTarget();
            // Only an "EventBus_UpdateEvent" with method "updateMethod" addressed to this class
            // triggers a fresh page-1 load without cache.
            if (targetClassName.equals("GoodsManagerActivity")) {
                switch (eventBusBean.getEvent()) {
                    case "EventBus_UpdateEvent":
                        String method = eventBusBean.getMethod();
                        switch (method) {
                            case "updateMethod":
                                //update
                                pageNo = 1;
                                loadGoodsList(String.valueOf(pageNo), pageSizeText, false);
                                break;
                        }
                        break;
                }
            }
        }
    }

    public GoodsPresenter newPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    public void onFailedResult(String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void showGoods(List<GoodsBean> goodsList) {
        //加载到 adapter 里面
        if (goodsList != null) {
            if (goodsAdapter != null) {
                // pageNo holds the page last requested, so page 1 replaces the list and later
                // pages append to it; a null list is ignored.
                if (pageNo == 1)
                    goodsAdapter.replaceItems(goodsList);
                else
                    goodsAdapter.appendItems(goodsList);
            }
        }
    }

    @Override
    public void showResult(String message) {
        ToastHelper.showToast(message);

        if (goodsAdapter != null) {
            // Any result message also removes the row at selectedPosition, the position
            // onDeleteClick recorded last.
            goodsAdapter.removeItem(selectedPosition);
        }
    }

    /**
     * Left empty: this screen shows no single goods detail.
     */
    @Override
    public void showGoodsDetail(GoodsDetailBean goodsDetail) {

    }
}
