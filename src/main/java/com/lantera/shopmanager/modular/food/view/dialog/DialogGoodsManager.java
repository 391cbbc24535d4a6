/*
 * Presents a dialog with goods name, quantity and price fields, inflated from
 * dialog_goods_manager_add_goods and looked up in contentView. When confirm is pressed, it checks
 * the three fields in that order and shows a hint toast for the first one left empty. It uses the
 * same presenter and view contract as the category dialog, through ShopTypeListPresenter and
 * ShopTypeSuccessView.
 */
package com.lantera.shopmanager.modular.food.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.dialog.BaseAlertDialogView;
import com.lantera.shopmanager.modular.food.presenter.ShopTypeListPresenter;
import com.lantera.shopmanager.modular.food.view.ShopTypeSuccessView;
import com.belsatra.repository.view.ToastHelper;

import java.util.List;
import java.util.Map;

public class DialogGoodsManager extends BaseAlertDialogView<ShopTypeSuccessView, ShopTypeListPresenter> implements ShopTypeSuccessView {

    private EditText mGoodManagerDialogGoodsNameET;
    private EditText mGoodsManagerDialogNumberET;
    private EditText mGoodManagerDialogPriceET;

    public DialogGoodsManager(Context context) {
        super(context);
    }


    /**
     * The checks run as an else-if chain, so only the first empty field is reported: with the name
     * and price both empty, only the name hint appears, and the price hint waits for the next
     * press once the name is filled in.
     */
    @Override
    public void confirmClickView(View view) {
        String goodsName = mGoodManagerDialogGoodsNameET.getText().toString();
        String number = mGoodsManagerDialogNumberET.getText().toString();
        String price = mGoodManagerDialogPriceET.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            ToastHelper.showToast(R.string.string_goods_manager_dialog_goods_name_hint);
        } else if (TextUtils.isEmpty(number)) {
            ToastHelper.showToast(R.string.string_goods_manager_dialog_goods_hint);
        } else if (TextUtils.isEmpty(price)) {
            ToastHelper.showToast(R.string.string_goods_manager_dialog_price);
        }

    }

    @Override
    public void cancelClickView(View view) {

    }

    @Override
    public int getAlertDialogView() {
        return R.layout.dialog_goods_manager_add_goods;
    }

    /**
     * The three fields are null until this runs, so confirmClickView depends on the base dialog
     * calling contentView after it inflates the layout.
     */
    @Override
    public void contentView(View view) {
        mGoodManagerDialogGoodsNameET = ButterKnife.findById(view, R.id.mGoodManagerDialogGoodsNameET);
        mGoodsManagerDialogNumberET = ButterKnife.findById(view, R.id.mGoodsManagerDialogNumberET);
        mGoodManagerDialogPriceET = ButterKnife.findById(view, R.id.mGoodManagerDialogPriceET);
    }

    /**
     * The presenter is built from the base class's mContext, the same way as in the category
     * dialog.
     */
    @Override
    public ShopTypeListPresenter createPresenter() {
        return new ShopTypeListPresenter(mContext);
    }

    public void onSuccessResult(String data) {

    }

    @Override
    public void onSuccessResult(List<ShopTypeBean> data) {

    }

    @Override
    public void onFailedResult(String msg) {

    }

    @Override
    public void onResultParams(Map<String, String> map) {

    }
}
