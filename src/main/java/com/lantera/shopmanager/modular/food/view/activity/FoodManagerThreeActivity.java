/*
 * Lists the second-level goods types under one parent type and routes taps on them;
 * FoodManagerActivity opens it for supermarket shops. The parent type comes from the "shopTypeKey"
 * intent extra in initData. Its id is sent as "ftype" with every load and delete, and as
 * "twoLevelMenuID" to the add and edit dialogs. Each onResume and each pull refresh asks
 * ShopTypePresenter for the types with cached data first, and showShopTypes replaces the adapter's
 * items with the result. Tapping a type opens GoodsManagerActivity for it. An EventBus update
 * addressed to "FoodManagerThreeActivity" replaces the list with the event's data.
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
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.BaseRefreshActivity;
import com.lantera.shopmanager.modular.food.presenter.ShopTypePresenter;
import com.lantera.shopmanager.modular.food.view.ShopTypeView;
import com.lantera.shopmanager.modular.food.view.adapter.FoodManagerAdapter;
import com.lantera.shopmanager.modular.food.view.dialog.DialogFoodManager;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超市种类管理界面
 *
 */

public class FoodManagerThreeActivity extends BaseRefreshActivity implements ShopTypeView {

    @BindView(R.id.mFoodManagerAddTypeTV)
    TextView mFoodManagerAddTypeTV;
    @BindView(R.id.mEmptyRecyclerTV)
    TextView mEmptyRecyclerTV;
    private List<ShopTypeBean> shopTypeList;
    private FoodManagerAdapter shopTypeAdapter;

    /**
     * Parent type taken from the intent; every load, delete and dialog reads its id, so initData
     * must set it before onResume runs loadGoodsTypes.
     */
    private ShopTypeBean shopType;

    private FoodManagerAdapter.OnFoodManagerClickListener itemListener = new FoodManagerAdapter.OnFoodManagerClickListener() {
        @Override
        public void onItemClick(View view, int position, ShopTypeBean item) {
            // Passes the tapped type rather than the parent, so GoodsManagerActivity lists the
            // goods of this second-level type.
            Intent intent = new Intent(FoodManagerThreeActivity.this, GoodsManagerActivity.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("shopTypeKey", item);
            bundle.putString("MenuTitle", item.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onEditClick(View view, int position, ShopTypeBean item) {
            if (item == null) {
                return;
            }

            // Besides the row's name, id and "dialogUpdateStatus", the parent id and this page's
            // name go to the edit dialog. "currentPage" is the same string onEventMainThread
            // matches as the event target.
            Map<String, String> dialogParams=new HashMap<>();
            dialogParams.put("name",item.getName());
            dialogParams.put("id",item.getId());
            dialogParams.put("currentState","dialogUpdateStatus");
            dialogParams.put("twoLevelMenuID", shopType.getId());

            dialogParams.put("currentPage", "FoodManagerThreeActivity");
            showDialogWithParams(DialogFoodManager.class,dialogParams);
        }

        @Override
        public void onDeleteClick(View view, int position, ShopTypeBean item) {
            if (item == null) {
                return;
            }

            // Delete reuses loadShopTypes with "delgoodstype", scoped to the parent through
            // "ftype".
            Map<String, String> params = new HashMap<>();
            params.put("action", "delgoodstype");
            params.put("id", item.getId());
            params.put("ftype", shopType.getId());

            ((ShopTypePresenter) getPresenter()).loadShopTypes(FoodManagerThreeActivity.this, params);
        }
    };

    @Override
    public MvpBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_food_manager_three);
        ButterKnife.bind(this);


    }

    @Override
    public void initParams() {

    }


    @OnClick({R.id.mFoodManagerAddTypeTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFoodManagerAddTypeTV:
                // The add dialog gets only the parent id and the page name, with no row id and no
                // update state.
                Map<String, String> params = new HashMap<>();
                params.put("twoLevelMenuID", shopType.getId());
                params.put("currentPage", "FoodManagerThreeActivity");
                showDialogWithParams(DialogFoodManager.class, params);
                break;
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        shopTypeList = new ArrayList<>();
        shopTypeAdapter = new FoodManagerAdapter(this, shopTypeList);
        shopTypeAdapter.setListener(itemListener);
        return shopTypeAdapter;
    }

    @Override
    public void initData() {
        super.initData();
        // Load-more is disabled; the second-level list is requested whole.
        getRefreshView().setPullLoadEnable(false);

        // getExtras is dereferenced directly, so this screen must be started with a bundle, as
        // FoodManagerActivity does.
        shopType = (ShopTypeBean) getIntent().getExtras().getSerializable("shopTypeKey");
        if (shopType == null) {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGoodsTypes();

    }

    //加载 goodstype
    private void loadGoodsTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "goodstype");

        // Restricts the request to children of the parent type.
        params.put("ftype", shopType.getId());

        ((ShopTypePresenter) getPresenter()).loadShopTypesCached(this, params, true);
    }

    @Override
    protected View getEmptyView() {
        return mEmptyRecyclerTV;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // A pull refresh reloads and ends the refresh indicator at once. Because loadGoodsTypes
        // always passes cachedFirst true, this makes the same request as onResume. Load-more only
        // stops its footer after one second.
        if (refreshing) {
            loadGoodsTypes();
            getRefreshView().stopRefresh();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);

        }
    }

    @Override
    public void onEventMainThread(EventBusTypeBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        String className = eventBusBean.getTarget();
        // Only events named for this class are handled, and the data is cast unchecked to a list
        // of shop types, which the sender must supply.
        if (className.equals("FoodManagerThreeActivity")) {
            switch (eventBusBean.getEvent()) {
                case "EventBus_UpdateEvent":
                    List<ShopTypeBean> list = (List<ShopTypeBean>) eventBusBean.getData();//更新的Type
                    if (shopTypeAdapter != null) {
                        shopTypeAdapter.replaceItems(list);
                    }
                    break;
            }
        }

    }


    public ShopTypePresenter newPresenter() {
        return new ShopTypePresenter(this);
    }

    @Override
    public void showShopTypes(List<ShopTypeBean> shopTypes) {
        if (shopTypeAdapter != null) {
            //add to items ,notify update;
            shopTypeAdapter.replaceItems(shopTypes);

        }
    }

    @Override
    public void onFailedResult(String message) {
        ToastHelper.showToast(message);
    }

}
