/*
 * Feedback screen with a text box, a contact field, a submit button and a grid of up to four
 * picked images. initData sets up the shared ImagePicker and the grid adapter, which is handed the
 * same selectedImages list that this activity changes. Tapping the add cell opens the picker with
 * the remaining quota, and tapping an image opens a preview that can delete images.
 * onActivityResult then appends to or replaces selectedImages. Submit goes through
 * SettingCachePresenter, and its completion comes back as a toast through showCacheMessage.
 */
package com.lantera.shopmanager.modular.setting.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.setting.presenter.SettingCachePresenter;
import com.lantera.shopmanager.modular.setting.view.SettingCacheView;
import com.lantera.shopmanager.modular.setting.view.adapter.ImagePickerAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.view.ClearEditText;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;

/**
 * Class description：意见反馈
 */

public class ProblemFeedActivity extends BaseMvpActivity implements
        SettingCacheView, ImagePickerAdapter.OnItemClickListener {

    @BindView(R.id.mProblemPictureIV) ImageView mProblemPictureIV;
    @BindView(R.id.mProblemOrOpinionET) EditText mProblemOrOpinionET;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.mProblemQQorEmail) ClearEditText mProblemQQorEmail;
    @BindView(R.id.mSubmitBtn) Button mSubmitBtn;


    private ImagePickerAdapter imageAdapter;
    //允许上传的最大图片数量
    private int maxImageCount = 4;
    /**
     * The same list instance is given to the adapter, and onActivityResult changes it in place
     * before calling setItems.
     */
    private ArrayList<ImageItem> selectedImages;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_problem_feed);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        bindViews();
    }

    private void bindViews() {
        configImagePicker();
        setupRecyclerView();
    }

    /**
     * Description: 配置imagePicker
     */
    private void configImagePicker() {
        // These settings stay on the shared picker instance after this screen leaves.
        ImagePicker imagePicker = ImagePicker.getInstance(); //单例调用
        imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // Starting limit only; onItemClick lowers it to the remaining quota before each pick.
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * Description: 配置RecyclerView
     */
    private void setupRecyclerView() {
        // This local shadows the bound recyclerView field; both refer to the view with the same
        // id.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Created here, so selectedImages is null until initData has run.
        selectedImages = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);

        // Lays the thumbnails out in four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 stands for the add cell; any other value is an index into the selected
        // images.
        switch (position) {
            case -1: //添加图片
                // For example, with one image already chosen the limit becomes 4 - 1 = 3, so the
                // total cannot pass maxImageCount.
                ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size()); //选择图片的数目
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 100 marks picking and 101 marks preview; onActivityResult checks
                // both the code and the result code.
                startActivityForResult(intent, 100);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The cast picks the Serializable putExtra overload, and it holds only if
                // getSelectedItems returns an ArrayList.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imageAdapter.getSelectedItems());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                startActivityForResult(intentPreview, 101);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // New picks are appended; for example, one kept image plus three new ones gives
                // four.
                selectedImages.addAll(images);
                imageAdapter.setItems(selectedImages);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The preview returns the whole remaining list after deletions, so the list is
                // replaced rather than appended to.
                selectedImages.clear();
                selectedImages.addAll(images);
                imageAdapter.setItems(selectedImages);
            }
        }
    }

    @Override
    public void showCacheMessage(String message) {
        ToastHelper.showToast(message);
    }

    public SettingCachePresenter buildPresenter() {
        return new SettingCachePresenter(this);
    }

    /**
     * ProblemFeedBinding wires this to the submit button through a debounced listener; the fixed
     * message comes back as a toast through showCacheMessage.
     */
    @OnClick(R.id.mSubmitBtn)
    public void onClick() {
        ((SettingCachePresenter) getPresenter()).clearCache("返回信息");
    }

    @Override
    public void onFailedResult(String errMsg) {

    }
}
