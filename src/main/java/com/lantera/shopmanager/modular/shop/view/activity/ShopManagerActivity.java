/*
 * Shows and edits one merchant's shop profile. On start it blanks the labels and asks the
 * ShopDetailPresenter for the shop detail; showShopDetail then fills the labels, checks one status
 * button and keeps the notice and intro texts as view tags. Tapping a status button records the
 * chosen value in openType and submits it. onUpdateSuccess then shows that value, while
 * onFailedResult puts back shownType. The notice and profile rows open dialogs seeded from those
 * tags, EventBus update events addressed to this activity refresh the tags, and a single picked
 * image replaces the icon.
 */
package com.lantera.shopmanager.modular.shop.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.ShopDetailBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.shop.presenter.ShopDetailPresenter;
import com.lantera.shopmanager.modular.shop.view.ShopDetailView;
import com.lantera.shopmanager.modular.shop.view.dialog.DialogShopNotices;
import com.lantera.shopmanager.modular.shop.view.dialog.DialogShopProfile;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.ImageLoader;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.view.SuperTextView;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 商户管理模块
 */

public class ShopManagerActivity extends BaseMvpActivity implements ShopDetailView {

    //商户管理页面,店铺Icon
    @BindView(R.id.mShopManagerIconIV)
    ImageView mShopManagerIconIV;
    //商户管理页面,营业名
    @BindView(R.id.mShopManagerNameTV)
    TextView mShopManagerNameTV;
    // 商户管理页面, 状态一栏
    @BindView(R.id.mShopManagerOperatingStatusRG)
    RadioGroup mShopManagerOperatingStatusRG;
    //商户管理页面,休息中
    @BindView(R.id.mShopManagerRestInRB)
    RadioButton mShopManagerRestInRB;
    //商户管理页面,营业中
    @BindView(R.id.mShopManagerInBusinessRB)
    RadioButton mShopManagerInBusinessRB;
    //商户管理页面,营业时间
    @BindView(R.id.mShopManagerBusinessHoursSTV)
    SuperTextView mShopManagerBusinessHoursSTV;
    //商户管理页面,订餐电话
    @BindView(R.id.mShopManagerOrderingThePhoneSTV)
    SuperTextView mShopManagerOrderingThePhoneSTV;
    //商户管理页面, 地址
    @BindView(R.id.mShopManagerShopAddressTV)
    TextView mShopManagerShopAddressTV;
    //商户管理页面,起送价格
    @BindView(R.id.mShopManagerStartingPriceSTV)
    SuperTextView mShopManagerStartingPriceSTV;
    //商户管理页面,公告管理
    @BindView(R.id.mShopManagerShopNoticesSTV)
    SuperTextView mShopManagerShopNoticesSTV;
    //商户管理页面,简介管理
    @BindView(R.id.mShopManagerShopProfileSTV)
    SuperTextView mShopManagerShopProfileSTV;

    private String openType = "-1"; // 最近一次提交的营业状态. -1: 未提交, 0: 休息中, 1: 营业中

    /**
     * The status the checked button last showed from the server (detail or accepted submit); a
     * failed submit checks its button again. Null before the detail arrives.
     */
    private String shownType;

    /**
     * newPresenter supplies a ShopDetailPresenter, the type that initData and updateOpenType cast
     * getPresenter() to.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_shop_manager);
        // Binding has to follow setContentView, because the view lookups search the layout that
        // was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initData() {
        initImagePicker();
        /**营业时间*/
        mShopManagerBusinessHoursSTV.setText(getString(R.string.string_business_hours, ""));
        /**订餐电话*/
        mShopManagerOrderingThePhoneSTV.setText(getString(R.string.string_ordering_the_phone, ""));
        /**商户地址*/
        mShopManagerShopAddressTV.setText("");
        // Each formatted label gets an empty argument, so it shows only its fixed text until
        // showShopDetail supplies real values.
        mShopManagerStartingPriceSTV.setText(getString(R.string.string_shop_manager_starting_price, ""));
        /**设置名字*/
        mShopManagerNameTV.setText("");
        //加载网络数据
        Map<String, String> detailMap = new HashMap<>();
        // The detail request carries only action=appshop, and the labels above stay blank until
        // showShopDetail is called with non-null data.
        detailMap.put("action", "appshop");
        ((ShopDetailPresenter) getPresenter()).loadShopDetail(this, detailMap);
    }

    /**
     * 登记营业状态
     *
     * @param typevalue
     */
    private void updateOpenType(String typevalue) {
        // openType has to be set before submitting, because onUpdateSuccess reads it to check the
        // matching button; for example, tapping rest sets openType to "0", and a successful reply
        // checks the rest button.
        this.openType = typevalue;
        Map<String, String> params = new HashMap<>();
        // The edit request names the field through typename=shopopentype and sends the new status,
        // "0" for resting or "1" for open, as typevalue.
        params.put("action", "editshop");
        params.put("typename", "shopopentype");
        params.put("typevalue", typevalue);
        ((ShopDetailPresenter) getPresenter()).submitShopAction(this, params);
    }

    // 配置图片选择器
    private void initImagePicker() {
        // Settings go onto the object returned by ImagePicker.getInstance(), so they apply to
        // whatever picker later reads that instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // A limit of one image with multi mode off matches onActivityResult, which uses a result
        // list only when it holds exactly one item.
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
    }

    public ShopDetailPresenter newPresenter() {
        return new ShopDetailPresenter(this);
    }


    @OnClick({R.id.mShopManagerIconIV, R.id.mShopManagerRestInRB, R.id.mShopManagerInBusinessRB, R.id.mShopManagerBusinessHoursSTV, R.id.mShopManagerOrderingThePhoneSTV, R.id.mShopManagerStartingPriceSTV, R.id.mShopManagerShopNoticesSTV, R.id.mShopManagerShopProfileSTV})
    public void onClick(View v) {
        // Only the two status buttons and the notice and profile rows have cases; taps on the
        // icon, hours, phone and starting-price views reach this method but do nothing here.
        switch (v.getId()) {
            case R.id.mShopManagerRestInRB:
                // 休息中
                updateOpenType("0");
                break;
            case R.id.mShopManagerInBusinessRB:
                // 营业中
                updateOpenType("1");
                break;
            case R.id.mShopManagerShopNoticesSTV:
                //修改公告,更改Tag
                showNoticesDialog((String) mShopManagerShopNoticesSTV.getTag(R.id.ShopNoticesTag));
                break;
            case R.id.mShopManagerShopProfileSTV:
                //修改简介,更改Tag
                showProfileDialog((String) mShopManagerShopProfileSTV.getTag(R.id.ShopProfileTag));
                break;
        }
    }

    /**
     * 接收eventbus
     *
     * @param event
     */

    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        super.onEventMainThread(event);
        // An event is handled only when it is addressed to ShopManagerActivity, is an update event
        // and has a non-empty method name; method names other than the two cases are ignored.
        if (event.getTarget().equals("ShopManagerActivity") && event.getEvent().equals("EventBus_UpdateEvent") && !TextUtils.isEmpty(event.getMethod())) {
            switch (event.getMethod()) {
                case "updateNoticesInfo": //更改公告
                    // Only the tag changes, so the next notices dialog opens with the new text; no
                    // visible label shows it.
                    mShopManagerShopNoticesSTV.setTag(R.id.ShopNoticesTag, event.getData());
                    break;
                case "updateProfileInfo": //更改简介
                    mShopManagerShopProfileSTV.setTag(R.id.ShopProfileTag, event.getData());
                    break;
            }
        }
    }

    /**
     * 弹窗-修改简介
     */
    private void showProfileDialog(String shopProfileTag) {
        Map<String, String> map = new HashMap<>();
        map.put("ShopProfileTag", shopProfileTag);
        // The current profile text reaches the dialog under the key ShopProfileTag, and it may be
        // null if no detail or update has set it yet.
        showDialogWithParams(DialogShopProfile.class, map);
    }

    /**
     * 弹窗-修改公告
     */
    private void showNoticesDialog(String shopNoticesTag) {
        Map<String, String> map = new HashMap<>();
        map.put("ShopNoticesTag", shopNoticesTag);
        showDialogWithParams(DialogShopNotices.class, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for request code 100 that carries data is handled; any other result
        // stops after the superclass call.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            LogUtils.log(">>>>>>>>>选择图片路径：" + images);
            // The icon changes only when exactly one image came back; this method only displays
            // the picked file and sends nothing to the server.
            if (images != null && images.size() == 1) {
                ImageLoader.loadNetworkImage(this, images.get(0).path, mShopManagerIconIV);
            }
        }
    }


    @Override
    public void onFailedResult(String message) {
        ToastHelper.showToast(message);
        // The tapped status button was checked by the tap; the server's status shows again.
        if (shownType != null) {
            updateOperatingStatus(shownType);
        }
    }

    /**
     * 商家信息 shopDetail
     */
    @Override
    public void showShopDetail(ShopDetailBean shopDetail) {
        // A null detail leaves the blank placeholders from initData in place; the notice and intro
        // texts below are never displayed, only stored as tags for the dialogs.
        if (shopDetail != null) {
            /**店铺头像*/
            ImageLoader.loadNetworkImage(this, shopDetail.getShoplogo(), mShopManagerIconIV);
            /**设置名字*/
            mShopManagerNameTV.setText(shopDetail.getShopname());
            //更改营业状态
            updateOperatingStatus(shopDetail.getIs_open());
            /**营业时间*/
            mShopManagerBusinessHoursSTV.setText(getString(R.string.string_business_hours, shopDetail.getOpentime()));
            /**订餐电话*/
            mShopManagerOrderingThePhoneSTV.setText(getString(R.string.string_ordering_the_phone, shopDetail.getShopphone()));
            /**商户地址*/
            mShopManagerShopAddressTV.setText(shopDetail.getShopaddress());
            mShopManagerStartingPriceSTV.setText(getString(R.string.string_shop_manager_starting_price, shopDetail.getLimitcost()));
            /**商户公告*/
            mShopManagerShopNoticesSTV.setTag(R.id.ShopNoticesTag, shopDetail.getNotice_info());
            /**商户简介*/
            mShopManagerShopProfileSTV.setTag(R.id.ShopProfileTag, shopDetail.getIntr_info());
        }
    }

    // 根据营业来设置商户状态
    private void updateOperatingStatus(String isOpen) {
        // Both the detail load and a successful submit pass through here, so each one becomes the
        // state that onFailedResult restores.
        shownType = isOpen;
        // Any value other than "1" counts as resting, so "0" or any other code checks the rest
        // button.
        if (isOpen.equals("1")) {
            //营业中
            mShopManagerInBusinessRB.setChecked(true);
        } else {
            //休息
            mShopManagerRestInRB.setChecked(true);
        }
    }

    /**
     * 设置商户状态
     */
    @Override
    public void onUpdateSuccess(String message) {
        ToastHelper.showToast(message);
        // The status comes from openType, which was set when the tap was submitted, because the
        // success reply carries only a message.
        updateOperatingStatus(openType);
    }
}
