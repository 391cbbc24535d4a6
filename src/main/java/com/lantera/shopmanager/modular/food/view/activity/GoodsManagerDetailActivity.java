/*
 * Shows a form for adding a goods item to a category or editing an existing one, chosen by the
 * GoodsType passed in the intent. initData reads the intent extras, fills the form with failure
 * text and configures the shared image picker. It then either clears the form for adding or asks
 * the GoodsPresenter for the item's details, which come back through showGoodsDetail. Taps reach
 * onClick, and submitGoods checks the fields and hands a parameter map and an optional image file
 * to the presenter. A successful save comes back through showResult, which broadcasts an update
 * event and closes the screen.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.GoodsBean;
import com.lantera.shopmanager.bean.GoodsDetailBean;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.util.AppPaths;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.food.presenter.GoodsPresenter;
import com.lantera.shopmanager.modular.food.view.GoodsView;
import com.lantera.shopmanager.status.GoodsType;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.ImageLoader;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:菜品管理的商品信息详情[/修改/添加]页
 */
public class GoodsManagerDetailActivity extends BaseMvpActivity implements GoodsView {

    /*上架状态 1:上架 0:下架*/
    private String isLive;

    /*选中的商品图片*/
    private ImageItem selectedImage;

    /*商品信息(已存在服务器的)*/
    private GoodsBean goodsBean;

    /*商品类型*/
    private ShopTypeBean shopType;

    /*加载规则*/
    private GoodsType goodsType;

    @BindView(R.id.mGoodsManagerDetailIconIV)
    ImageView mGoodsManagerDetailIconIV;

    @BindView(R.id.mGoodsManagerDetailTypeTV)
    TextView mGoodsManagerDetailTypeTV;

    @BindView(R.id.mGoodsManagerDetailGoodsNameET)
    EditText mGoodsManagerDetailGoodsNameET;

    @BindView(R.id.mGoodsManagerDetailGoodsNumberET)
    EditText mGoodsManagerDetailGoodsNumberET;

    @BindView(R.id.mGoodsManagerDetailGoodsPriceET)
    EditText mGoodsManagerDetailGoodsPriceET;

    @BindView(R.id.mGoodsManagerDetailPackingChargeET)
    EditText mGoodsManagerDetailPackingChargeET;

    @BindView(R.id.mGoodsManagerTheShelvesRB)
    RadioButton mGoodsManagerTheShelvesRB;

    @BindView(R.id.mGoodsManagerOffTheShelfRB)
    RadioButton mGoodsManagerOffTheShelfRB;

    @BindView(R.id.mGoodsManagerSaveSubmitBtn)
    Button mGoodsManagerSaveSubmitBtn;

    /**
     * loadGoodsDetail and submitGoods cast getPresenter() to GoodsPresenter, and that cast holds
     * because this returns newPresenter().
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        // ButterKnife.bind must come after setContentView, since it looks the annotated views up
        // in the inflated layout.
        setContentView(R.layout.activity_goods_manager_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsBean = (GoodsBean) intent.getSerializableExtra("goodsBeanKey");
            goodsType = (GoodsType) intent.getSerializableExtra("goodsTypeKey");
            shopType = (ShopTypeBean) intent.getSerializableExtra("shopTypeKey");
        }

        // Until a mode replaces it, every field shows the failure text and the shelf status starts
        // at "1", so a form whose load never succeeds stays visibly failed.
        showGoodsDetail(null, getString(R.string.string_failed_label));

        initImagePicker();

        // Add mode fills an empty form right away; update mode waits for the presenter to call
        // showGoodsDetail with the loaded item.
        switch (goodsType) {
            case addgoods: {
                initAddMode();
            }
            break;
            case updategoods: {
                loadGoodsDetail();
            }
            break;
            default:
                break;
        }
    }

    private void initAddMode() {
        // Without a category the add form keeps the failure text, and submitGoods refuses to save
        // it.
        if (shopType != null) {
            showGoodsDetail(null, "");
            setToolbarTitleRes(R.string.string_goods_manager_dialog_add_goods);
            // Set after showGoodsDetail because that call wrote an empty category name into the
            // same label.
            mGoodsManagerDetailTypeTV.setText(getString(R.string.string_goods_manager_detail_type, shopType.getName()));
        }
    }

    /**
     * 加载商品信息
     */
    private void loadGoodsDetail() {
        // With no goods passed in, no request is made and the form keeps the failure text.
        if (goodsBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "onegoods");
            params.put("id", goodsBean.getId());
            ((GoodsPresenter) getPresenter()).loadGoodsDetail(this, params);
        }
    }

    @OnClick({R.id.mGoodsManagerDetailIconIV, R.id.mGoodsManagerTheShelvesRB, R.id.mGoodsManagerOffTheShelfRB,
            R.id.mGoodsManagerSaveSubmitBtn})
    public void onClick(View view) {
        // The four ids here are the ones the binder forwards to this method.
        switch (view.getId()) {
            case R.id.mGoodsManagerDetailIconIV:
                pickImage();
                break;
            case R.id.mGoodsManagerTheShelvesRB:
                // Each radio button both records isLive and checks itself through setShelfStatus.
                setShelfStatus("1");
                break;
            case R.id.mGoodsManagerOffTheShelfRB:
                setShelfStatus("0");
                break;
            case R.id.mGoodsManagerSaveSubmitBtn:
                submitGoods();
                break;
            default:
                break;
        }
    }

    /**
     * 提交商品(修改/添加)
     */
    private void submitGoods() {
        String goodsName = mGoodsManagerDetailGoodsNameET.getText().toString();
        String goodsNumber = mGoodsManagerDetailGoodsNumberET.getText().toString();
        String goodsPrice = mGoodsManagerDetailGoodsPriceET.getText().toString();
        String packingCharge = mGoodsManagerDetailPackingChargeET.getText().toString();

        // Fields are checked in form order, and only the first empty one shows its hint.
        if (TextUtils.isEmpty(goodsName)) {
            ToastHelper.showToast(R.string.string_good_manager_detail_name_hint);

        } else if (TextUtils.isEmpty(goodsNumber)) {
            ToastHelper.showToast(R.string.string_good_manager_detail_number_hint);

        } else if (TextUtils.isEmpty(goodsPrice)) {
            ToastHelper.showToast(R.string.string_good_manager_detail_price_hint);

        } else if (TextUtils.isEmpty(packingCharge)) {
            ToastHelper.showToast(R.string.string_good_manager_detail_packing_charge_hint);

        } else if (shopType == null || (goodsType == GoodsType.updategoods && goodsBean == null)) {
            // Opened without its category, or for an update without its goods (the form showed
            // the failure text): there is nothing to save to.
            ToastHelper.showToast(R.string.string_failed_label);

        } else {

            Map<String, String> params = new HashMap<>();
            // Both modes send the same action; update mode is told apart by the changeflag and id
            // added below.
            params.put("action", "addgoods");
            params.put("bagcost", packingCharge);
            params.put("cost", goodsPrice);
            params.put("count", goodsNumber);
            params.put("name", goodsName);
            params.put("typeid", shopType.getId());
            // isLive was set by showGoodsDetail during initData, to "1" unless the loaded detail
            // carried another value, and later by the radio buttons.
            params.put("is_live", isLive);
            File file = null;

            switch (goodsType) {
                case addgoods: {
                    // A new item cannot be saved without a picture: the toast is shown and nothing
                    // is sent.
                    if (selectedImage == null) {
                        ToastHelper.showToast(R.string.string_good_manager_detail_goods_image_hint);
                        return;
                    }
                    file = new File(selectedImage.path);
                }
                break;
                case updategoods: {
                    params.put("changeflag", GoodsType.updategoods.getStatus());
                    params.put("id", goodsBean.getId());
                    // An update keeps the stored picture when none was picked, so the file stays
                    // null.
                    if (selectedImage != null)
                        file = new File(selectedImage.path);
                }
                break;
                default:
                    break;
            }

            ((GoodsPresenter) getPresenter()).saveGoods(this, params, file, goodsType);
        }
    }

    /*初始化ImagePicker*/
    private void initImagePicker() {
        // ImagePicker is a single shared instance, so these settings hold until another caller
        // changes them: one photo, camera allowed, an 800 by 800 rectangular crop frame and a 1000
        // by 1000 output.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
    }

    /*选择单张图片*/
    private void pickImage() {
        // Reapplies the one-image limit on the shared instance before each launch; request code
        // 100 is matched in onActivityResult.
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for request 100 is handled, so a cancelled pick leaves any earlier
        // selection and preview in place.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            LogUtils.log(">>>>>>>>>选择图片路径：" + images);
            // Exactly one image is accepted; it becomes the file sent by submitGoods and is
            // previewed from local storage.
            if (images != null && images.size() == 1) {
                selectedImage = images.get(0);
                ImageLoader.loadLocalImage(this, images.get(0).path, mGoodsManagerDetailIconIV);
            }
        }
    }

    @Override
    public void onFailedResult(String errorMsg) {
        ToastHelper.showToast(errorMsg);
    }

    @Override
    public void showGoods(List<GoodsBean> goodsBeen) {

    }

    @Override
    public void showResult(String message) {
        ToastHelper.showToast(message);
        // The event names GoodsManagerActivity, an update event and updateMethod, so a subscriber
        // keyed to those strings can refresh before this screen closes.
        EventBusTypeBean eventBusTypeBean = new EventBusTypeBean("GoodsManagerActivity", "EventBus_UpdateEvent");
        eventBusTypeBean.setMethod("updateMethod");
        EventBus.getDefault().post(eventBusTypeBean);
        finish();
    }

    @Override
    public void showGoodsDetail(GoodsDetailBean goodsDetailBean) {
        // A null detail is ignored, which leaves the failure text that initData wrote.
        if (goodsDetailBean != null) {
            showGoodsDetail(goodsDetailBean, "");
        }
    }

    /**
     * 设置架子上状态(上架/下架)
     */
    private void setShelfStatus(String status) {
        isLive = status;
        // Any status other than "1" checks the off-shelf button, so the checked button matches
        // isLive.
        if (status.equals("1"))
            mGoodsManagerTheShelvesRB.setChecked(true);
        else
            mGoodsManagerOffTheShelfRB.setChecked(true);
    }

    /**
     * 显示商品详情
     *
     * @param goodsDetailBean 商品详情,可为空
     * @param defValue        没有当前数据用默认数据替代
     */
    private void showGoodsDetail(GoodsDetailBean goodsDetailBean, String defValue) {
        // With a null bean every field takes defValue and the shelf status falls back to "1". For
        // example, initData passes the failure label and add mode passes an empty string. A loaded
        // bean's image path goes through AppPaths.getFilePath before loading.
        ImageLoader.loadNetworkImage(this, goodsDetailBean != null ? AppPaths.getFilePath(goodsDetailBean.getImg()) : defValue, mGoodsManagerDetailIconIV);
        mGoodsManagerDetailTypeTV.setText(getString(R.string.string_goods_manager_detail_type, goodsDetailBean != null ? goodsDetailBean.getTypename() : defValue));
        mGoodsManagerDetailGoodsNameET.setText(goodsDetailBean != null ? goodsDetailBean.getName() : defValue);
        mGoodsManagerDetailGoodsNumberET.setText(goodsDetailBean != null ? goodsDetailBean.getCount() : defValue);
        mGoodsManagerDetailGoodsPriceET.setText(goodsDetailBean != null ? goodsDetailBean.getCost() : defValue);
        mGoodsManagerDetailPackingChargeET.setText(goodsDetailBean != null ? goodsDetailBean.getBagcost() : defValue);
        setShelfStatus(goodsDetailBean != null ? goodsDetailBean.getIs_live() : "1");
    }

    public GoodsPresenter newPresenter() {
        return new GoodsPresenter(this);
    }
}
