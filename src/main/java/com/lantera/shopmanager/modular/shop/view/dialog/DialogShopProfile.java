/*
 * Edits a shop's profile text in an alert dialog and submits it through ShopActionPresenter.
 * onResultParams can prefill the field. A confirm click stores the text in shopProfile and sends
 * an editshop request. On success the dialog closes, shows the reply as a toast and posts the
 * stored text to ShopManagerActivity over EventBus. Because shopProfile is shared between submit
 * and reply, the broadcast repeats the submitted text rather than server data.
 */
package com.lantera.shopmanager.modular.shop.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.modular.base.view.dialog.BaseAlertDialogView;
import com.lantera.shopmanager.modular.shop.presenter.ShopActionPresenter;
import com.lantera.shopmanager.modular.shop.view.ShopSuccessView;
import com.belsatra.repository.view.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogShopProfile extends BaseAlertDialogView<ShopSuccessView, ShopActionPresenter> implements ShopSuccessView {
    /**
     * Bound only in contentView; until then confirm and prefill skip their work.
     */
    private EditText mShopManagerDialogShopProfileET;

    private String shopProfile;

    public DialogShopProfile(Context context) {
        super(context);
    }

    public void result(String result) {
        ToastHelper.showToast(result);
    }

    @Override
    public void onSuccessResult(String result) {
        dismiss();
        ToastHelper.showToast(result);
        EventBusTypeBean bean = new EventBusTypeBean("ShopManagerActivity", "EventBus_UpdateEvent");
        bean.setMethod("updateProfileInfo");
        // Sends the value captured at confirm time. Another confirm before this reply would
        // replace it.
        bean.setData(shopProfile);
        EventBus.getDefault().post(bean);
    }

    @Override
    public void confirmClickView(View v) {
        if (mShopManagerDialogShopProfileET != null) {
            // The snapshot is kept for the success broadcast. Blank input is submitted as an empty
            // string.
            shopProfile = mShopManagerDialogShopProfileET.getText().toString();

            Map<String, String> params = new HashMap<>();
            params.put("action", "editshop");
            // intr_info names the profile field in the shared editshop action. The notices dialog
            // sends notice_info instead.
            params.put("typename", "intr_info");
            params.put("typevalue", shopProfile);

            getPresenter().submitShopAction(null, params);
        }
    }

    @Override
    public void cancelClickView(View v) {
        dismiss();
    }

    @Override
    public int getAlertDialogView() {
        return R.layout.dialog_shop_profile;
    }

    @Override
    public void contentView(View contentView) {
        mShopManagerDialogShopProfileET = ButterKnife.findById(contentView, R.id.mShopManagerDialogShopProfileET);
    }

    @Override
    public ShopActionPresenter createPresenter() {
        return new ShopActionPresenter(mContext);
    }

    @Override
    public void onFailedResult(String result) {

    }

    @Override
    public void onResultParams(Map<String, String> paramsMap) {
        // Prefill takes effect only after contentView has run and only when the map holds
        // ShopProfileTag.
        if (paramsMap != null) {
            if (paramsMap.containsKey("ShopProfileTag")) {
                if (mShopManagerDialogShopProfileET != null) {
                    shopProfile = paramsMap.get("ShopProfileTag");
                    mShopManagerDialogShopProfileET.setText(shopProfile);
                }
            }
        }
    }
}
