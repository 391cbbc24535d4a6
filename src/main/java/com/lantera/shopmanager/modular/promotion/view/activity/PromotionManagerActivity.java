/*
 * Shows a three-column grid menu of four promotion kinds and opens the promotion list screen for
 * the one chosen. initData builds the MenuBean list and wires the adapter and click listener. It
 * relies on mRecyclerViewMenu, which is bound in initViews, so it must run after initViews. A
 * click is routed by the item's string resource id. Each start method passes the menu title under
 * "MenuTitle" and a PromotionType under "promotionKey", the key PromotionManagerGiftsActivity
 * reads. Only failures are shown, as a toast.
 */
package com.lantera.shopmanager.modular.promotion.view.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.MenuBean;
import com.lantera.shopmanager.bean.PromotionBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.main.view.adapter.DividerGridItemDecoration;
import com.lantera.shopmanager.modular.main.view.adapter.MenuAdapter;
import com.lantera.shopmanager.modular.promotion.presenter.PromotionPresenter;
import com.lantera.shopmanager.modular.promotion.view.PromotionView;
import com.lantera.shopmanager.status.PromotionType;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销管理
 */
public class PromotionManagerActivity extends BaseMvpActivity implements PromotionView {
    /**
     * Left null until ButterKnife.bind in initViews fills it by view id.
     */
    @BindView(R.id.mRecyclerViewMenu)
    RecyclerView mRecyclerViewMenu;
    private MenuAdapter menuAdapter;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_promotion_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public MvpPresenter createPresenter() {
        return createPromotionPresenter();
    }

    @Override
    public void initData() {
        // The order of the adds sets the grid order: with three columns, the first three items
        // fill row one and the fourth starts row two.
        List<MenuBean> menuList = new ArrayList<>();
        MenuBean menu;
        menu = new MenuBean(R.string.string_promotion_manager_gifts, R.mipmap.ic_promotion_manager_gifts);
        menuList.add(menu);
        menu = new MenuBean(R.string.string_promotion_manager_cost_reduction, R.mipmap.ic_promotion_manager_cost_reduction);
        menuList.add(menu);
        menu = new MenuBean(R.string.string_promotion_manager_discount, R.mipmap.ic_promotion_manager_discount);
        menuList.add(menu);
        menu = new MenuBean(R.string.string_promotion_manager_free_distribution, R.mipmap.ic_promotion_manager_free_distribution);
        menuList.add(menu);
        menuAdapter = new MenuAdapter(getApplicationContext(), menuList);
        mRecyclerViewMenu.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewMenu.setHasFixedSize(true);
        mRecyclerViewMenu.setAdapter(menuAdapter);
        mRecyclerViewMenu.addItemDecoration(new DividerGridItemDecoration(this));
        mRecyclerViewMenu.setItemAnimator(new DefaultItemAnimator());
        // The listener field is assigned when the activity is constructed, before initData runs,
        // so it is non-null here.
        menuAdapter.setOnMenuItemClickListener(menuItemClickListener);
        LogUtils.debug(">>>>>>>>>>>>>>>已经完成菜单加载");
    }

    private MenuAdapter.OnMenuItemClickListener menuItemClickListener = new MenuAdapter.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(View view, int position, MenuBean menu) {
            // Matching on the text resource id ties routing to the strings used in initData; a
            // menu item whose id has no case is ignored.
            switch (menu.getTextId()) {
                case R.string.string_promotion_manager_gifts:
                    startGiftsActivity(menu);
                    break;
                case R.string.string_promotion_manager_cost_reduction:
                    startCostReductionActivity(menu);
                    break;
                case R.string.string_promotion_manager_discount:
                    startDiscountActivity(menu);
                    break;
                case R.string.string_promotion_manager_free_distribution:
                    startFreeDistributionActivity(menu);
                    break;
            }
        }
    };

    /**
     * The four start methods differ only in the PromotionType they pass; each one opens
     * PromotionManagerGiftsActivity, which loads the list for that type.
     */
    private void startGiftsActivity(MenuBean menu) {
        Intent intent = new Intent(PromotionManagerActivity.this, PromotionManagerGiftsActivity.class);
        // The title is resolved to text here, so the receiving screen gets a String rather than a
        // resource id.
        intent.putExtra("MenuTitle", getString(menu.getTextId()));
        intent.putExtra("promotionKey", PromotionType.gifts);
        startActivity(intent);
    }

    private void startCostReductionActivity(MenuBean menu) {
        Intent intent = new Intent(PromotionManagerActivity.this, PromotionManagerGiftsActivity.class);
        intent.putExtra("MenuTitle", getString(menu.getTextId()));
        intent.putExtra("promotionKey", PromotionType.costReduction);
        startActivity(intent);
    }

    private void startDiscountActivity(MenuBean menu) {
        Intent intent = new Intent(PromotionManagerActivity.this, PromotionManagerGiftsActivity.class);
        intent.putExtra("MenuTitle", getString(menu.getTextId()));
        intent.putExtra("promotionKey", PromotionType.discount);
        startActivity(intent);
    }

    private void startFreeDistributionActivity(MenuBean menu) {
        Intent intent = new Intent(PromotionManagerActivity.this, PromotionManagerGiftsActivity.class);
        intent.putExtra("MenuTitle", getString(menu.getTextId()));
        intent.putExtra("promotionKey", PromotionType.reeDistribution);
        startActivity(intent);
    }

    /**
     * Public factory that createPresenter calls; the presenter is built with this activity as its
     * context.
     */
    public PromotionPresenter createPromotionPresenter() {
        return new PromotionPresenter(this);
    }

    @Override
    public void onFailedResult(String msg) {
        // Failures reported by the presenter appear as a toast showing its message.
        ToastHelper.showToast(msg);
    }

    /**
     * This screen makes no presenter calls of its own, so the list and message callbacks are left
     * empty.
     */
    @Override
    public void showPromotions(List<PromotionBean> promotions) {

    }

    @Override
    public void showMessage(String msg) {

    }
}
