/*
 * Lists the shop's top-level goods types in a pull-to-refresh list and routes taps on them. Each
 * onResume asks ShopTypePresenter for the types with cached data allowed first, and a pull refresh
 * asks again without it. Results arrive in showShopTypes, which replaces the adapter's items.
 * Tapping a type opens GoodsManagerActivity or FoodManagerThreeActivity, depending on the
 * logged-in user's shop type. Add and edit go through DialogFoodManager, and delete goes back
 * through the presenter. An EventBus update addressed to "FoodManagerActivity" also replaces the
 * list with the event's data.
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
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.BaseRefreshActivity;
import com.lantera.shopmanager.modular.food.presenter.ShopTypePresenter;
import com.lantera.shopmanager.modular.food.view.ShopTypeView;
import com.lantera.shopmanager.modular.food.view.adapter.FoodManagerAdapter;
import com.lantera.shopmanager.modular.food.view.dialog.DialogFoodManager;
import com.lantera.shopmanager.status.ShopType;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐品种类管理
 *
 */

public class FoodManagerActivity extends BaseRefreshActivity implements ShopTypeView {

    @BindView(R.id.mFoodManagerAddTypeTV)
    TextView mFoodManagerAddTypeTV;
    /**
     * Backing list handed to the adapter in createAdapter; it starts empty, and content arrives
     * only through replaceItems.
     */
    private List<ShopTypeBean> shopTypeList;
    private FoodManagerAdapter shopTypeAdapter;

    @BindView(R.id.mEmptyRecyclerTV)
    TextView mEmptyRecyclerTV;

    /**
     * Row callbacks from FoodManagerAdapter; each one returns early on a null item.
     */
    private FoodManagerAdapter.OnFoodManagerClickListener itemListener = new FoodManagerAdapter.OnFoodManagerClickListener() {
        @Override
        public void onItemClick(View view, int position, final ShopTypeBean item) {

            if (item == null) {
                return;
            }

            // Without a logged-in session, navigation stops here; the shop type read next comes
            // from the session's user info.
            if (!SessionManager.getInstance().ensureLoggedIn()) {
                return;
            }


            // The user's shop type code picks the next screen: take-out shops go straight to the
            // goods list for this type, and supermarkets go to a second level of types. Any other
            // code does nothing.
            String loginUserShopType = SessionManager.getInstance().getUserInfo().getShoptype();
            Bundle bundle = new Bundle();
            if (loginUserShopType.equals(ShopType.TakeOutFood.getCode())) {
                Intent intent = new Intent(FoodManagerActivity.this, GoodsManagerActivity.class);
                // Both target screens read the tapped type back from the "shopTypeKey" extra in
                // their initData.
                bundle.putSerializable("shopTypeKey", item);
                bundle.putString("MenuTitle", item.getName());
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (loginUserShopType.equals(ShopType.SuperMarket.getCode())) {
                Intent intent = new Intent(FoodManagerActivity.this, FoodManagerThreeActivity.class);
                bundle.putString("MenuTitle", item.getName());
                bundle.putSerializable("shopTypeKey", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

        @Override
        public void onEditClick(View view, int position, ShopTypeBean item) {
            if (item == null) {
                return;
            }

            // The edit dialog gets the row's name and id and the "dialogUpdateStatus" state,
            // unlike the add button, which opens the same dialog with no parameters.
            Map<String, String> dialogParams=new HashMap<>();
            dialogParams.put("name",item.getName());
            dialogParams.put("id",item.getId());
            dialogParams.put("currentState","dialogUpdateStatus");

            showDialogWithParams(DialogFoodManager.class,dialogParams);
        }

        @Override
        public void onDeleteClick(View view, int position, ShopTypeBean item) {
            if (item == null) {
                return;
            }

            // Deletion reuses the presenter's loadShopTypes with the "delgoodstype" action and the
            // type's id; no separate list reload is issued here.
            Map<String, String> params = new HashMap<>();
            params.put("action", "delgoodstype");
            params.put("id", item.getId());
            ((ShopTypePresenter) getPresenter()).loadShopTypes(FoodManagerActivity.this, params);

        }
    };

    @Override
    public MvpBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_food_manager);
        ButterKnife.bind(this);

    }

    @Override
    public void initParams() {

    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // showShopTypes drops results while shopTypeAdapter is still null, so this must run before the
        // first result arrives.
        shopTypeList = new ArrayList<>();
        shopTypeAdapter = new FoodManagerAdapter(this, shopTypeList);
        shopTypeAdapter.setListener(itemListener);
        return shopTypeAdapter;
    }


    @Override
    public void initData() {
        super.initData();
        // Load-more is switched off, and the type list is always requested whole, with no paging
        // parameters.
        getRefreshView().setPullLoadEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, with cached data allowed first, so changes made
        // in the screens opened from here show up when the user comes back.
        loadShopTypes(true);
    }

    //加载 goodstype
    private void loadShopTypes(boolean cachedFirst) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "goodstype");

        ((ShopTypePresenter) getPresenter()).loadShopTypesCached(this, params, cachedFirst);
    }

    @Override
    protected View getEmptyView() {
        return mEmptyRecyclerTV;
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // A pull refresh (true) reloads with cachedFirst false and ends the refresh indicator at
        // once, without waiting for the result. False only stops the load-more footer one second
        // later, through a Handler on the current thread's looper.
        if (refreshing) {
            loadShopTypes(false);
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

    @OnClick({R.id.mFoodManagerAddTypeTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFoodManagerAddTypeTV:
                showDialog(DialogFoodManager.class);
                break;
        }
    }


    public ShopTypePresenter newPresenter() {
        return new ShopTypePresenter(this);
    }

    @Override
    public void showShopTypes(List<ShopTypeBean> shopTypes) {
        //加入到 adapter 中
        if (shopTypeAdapter != null) {
            // Replaces the adapter's items with the full list, which matches the unpaged request
            // made in loadShopTypes.
            shopTypeAdapter.replaceItems(shopTypes);

        }

    }

    @Override
    public void onFailedResult(String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void onEventMainThread(EventBusTypeBean eventBusBean) {
        super.onEventMainThread(eventBusBean);
        String className = eventBusBean.getTarget();
        // Only events addressed to this class by name are handled. The data is cast unchecked to a
        // list of shop types, so a sender of "EventBus_UpdateEvent" must put that type in it.
        if (className.equals("FoodManagerActivity")) {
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


}
