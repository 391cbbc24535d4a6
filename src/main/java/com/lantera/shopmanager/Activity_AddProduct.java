/*
 * Adds a product: the user fills in name, prices, sort index, units, a picture and attribute
 * groups, and the screen submits them through ProductPresenter. A picture comes from the camera or
 * the gallery. Either way the image is rotated upright and passed to the system crop screen, and
 * the cropped bitmap is shrunk, shown and written to a JPEG whose path becomes uploadUrl.
 * Attribute groups go to Activity_ProductAttr and come back to replace productAttrData, and each
 * group is shown as a removable row kept in the same order as the array. productView shows and
 * closes the progress dialog, and network errors reach the screen as toasts through handler.
 */
package com.lantera.shopmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.model.Goods;
import com.lantera.shopmanager.model.SerializableMap;
import com.lantera.shopmanager.popup.Popup_UploadPhoto;
import com.lantera.shopmanager.pro.Activity_ProductAttr;
import com.lantera.shopmanager.pro.product.presenter.ProductPresenter;
import com.lantera.shopmanager.pro.product.view.ProductView;
import com.lantera.shopmanager.util.FileUtil;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.StringUtils;
import com.lantera.shopmanager.view.LoadingDialog;
import com.belsatra.repository.view.ToastHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_AddProduct extends BaseActivity_Business implements View.OnClickListener, MyHttp.MyHttpCallBack {

    /**
     * edt_price2 feeds the "BZF" parameter and edt_index the "index" parameter; submit sends "0"
     * for either when it is empty.
     */
    private EditText edt_name, edt_price, edt_price2, edt_index, edt_units;
    private View mChoiceAttrADDRL;
    private LinearLayout mChoiceAttrShowLL;
    private ImageView img, img_delete;
    private TextView tv_btn_submit;

    /**
     * Read once in initData from the application object; submit reads its MD_ID and token.
     */
    private Business user_business;
    /**
     * Category id taken from the launching intent's "typeid" extra, 0 when the extra is missing,
     * and sent back as "typeid".
     */
    private int typeId;

    /**
     * Local path of the cropped JPEG, sent as "avatar"; while it is null, submit shows the
     * choose-picture toast and sends nothing.
     */
    private String uploadUrl;
    private String cachePath;
    private Popup_UploadPhoto UploadPhoto;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct.
     */
    public static final int request_camera = 1;
    public static final int request_photo_zoom = 2;
    public static final int request_xiangce = 3;
    private static final int request_add_product_aatr = 4;

    private ProductPresenter productPresenter;

    /**
     * Message.what values for handler: for http_ok, msg.obj must be a JSON string with "message"
     * and "data"; for http_faile, it is the text to toast.
     */
    private final int http_ok = 1;
    private final int http_faile = 2;

    /**
     * One element per row in mChoiceAttrShowLL, in the same order; addAttr's delete icon depends
     * on that match. It starts empty and is sent whole as "property".
     */
    private JSONArray productAttrData = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        // initData and initEvent use the views that initView looks up, so initView has to run
        // first.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        edt_name = findView(R.id.edt_name);
        edt_price = findView(R.id.edt_price);
        edt_price2 = findView(R.id.edt_price2);
        edt_index = findView(R.id.edt_index);
        img_delete = findView(R.id.img_delete);
        edt_units = findView(R.id.edt_units);
        mChoiceAttrADDRL = findView(R.id.mChoiceAttrADDRL);
        mChoiceAttrShowLL = findView(R.id.mChoiceAttrShowLL);

        img = findView(R.id.img);
        tv_btn_submit = findView(R.id.tv_btn_submit);
    }

    private void initData() {
        setToolBarTitle(R.string.string_add_product);

        productPresenter = new ProductPresenter(this);
        typeId = getIntent().getIntExtra("typeid", 0);
        user_business = MyApplication.getInstence().getUser_business();
        UploadPhoto = new Popup_UploadPhoto(this);
    }

    private void initEvent() {
        // Makes this activity the click listener for all four views; onClick tells them apart by
        // id.
        setClick(this, img_delete, img, tv_btn_submit, mChoiceAttrADDRL);
    }

    /**
     * 商品属性
     */
    private void addProductAttr() {
        // The current groups travel wrapped in a SerializableMap under "productAttr", the same key
        // resultProductAttr reads back, so the attribute screen opens with what is already chosen.
        Intent intent = new Intent(this, Activity_ProductAttr.class);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setAttrData(productAttrData);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productAttr", serializableMap);
        intent.putExtras(bundle);
        startActivityForResult(intent, request_add_product_aatr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img) {
            // Opens the photo-source popup; setPicToView dismisses it once a cropped picture
            // arrives.
            UploadPhoto.builder(this).show();
        } else if (v.getId() == R.id.xiangji) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //用于保存调用相机拍照后所生成的文件
            Date date = new Date();
            // cachePath briefly holds only the millisecond timestamp used as the file name. The Uri
            // must be built before the next assignment turns it into the full path. For example,
            // 123456 becomes ".../imageloader/Cache/123456.png". onActivityResult reads that full
            // path.
            cachePath = date.getTime() + "";
            String cacheDir = MyUtil.getSDPath() + "/imageloader/Cache/";

            Uri imageUri = Uri.fromFile(new File(cacheDir, cachePath + ".png"));
            cachePath = cacheDir + cachePath + ".png";
            //指定照相保存的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The result is handled under request_camera, which builds the file Uri from
            // cachePath.
            startActivityForResult(intent, request_camera);

        } else if (v.getId() == R.id.xiangce) {
            // one photo, uncropped: this screen crops it itself (startPhotoZoom)
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new GlideImageLoader());
            imagePicker.setMultiMode(false);
            imagePicker.setCrop(false);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("type", 0);
            // ImagePicker answers with its own RESULT_CODE_ITEMS rather than RESULT_OK, and
            // onActivityResult checks for that code.
            startActivityForResult(intent, request_xiangce);
        } else if (v.getId() == R.id.img_delete) {
            // Clearing uploadUrl makes submit refuse again until a new picture is cropped.
            img.setImageResource(R.mipmap.upload_photo);
            img_delete.setVisibility(View.GONE);
            uploadUrl = null;
        } else if (v.getId() == R.id.mChoiceAttrADDRL) {
            addProductAttr();
        } else if (v.getId() == R.id.tv_btn_submit) {

            // Checks run in order: name, then price, then picture. Only the first failure is
            // shown. The picture check relies on uploadUrl, which only setPicToView's writer
            // thread sets and resetView and the delete icon clear.
            if (edt_name.getText().toString().trim().equals("")) {
                ToastHelper.showToast(R.string.string_choice_product_name);
            } else if (edt_price.getText().toString().trim().equals("")) {
                ToastHelper.showToast(R.string.string_input_product_cost);
            } else if (uploadUrl == null) {
                ToastHelper.showToast(R.string.string_choice_product_pic);
            } else {
                //添加商品信息
                Map<String, Object> params = new HashMap<>();
                params.put("shopid", user_business.getMD_ID() + "");
                params.put("token", user_business.getToken());
                params.put("typeid", typeId + "");
                params.put("name", edt_name.getText().toString());
                params.put("Units", edt_units.getText().toString());
                params.put("price", edt_price.getText().toString());

                // Text that is only spaces is sent as it is, because isEmpty does not trim; only
                // an empty field becomes "0".
                String bzf = edt_price2.getText().toString();
                if (TextUtils.isEmpty(bzf) == true) {
                    bzf = "0";
                }
                params.put("BZF", bzf);
                String index = edt_index.getText().toString();
                if (TextUtils.isEmpty(index) == true) {
                    index = "0";
                }
                params.put("index", index);
                params.put("avatar", uploadUrl);
                // The JSONArray object itself goes into the map, which is why the map is typed
                // with Object values.
                params.put("property", productAttrData);
                productPresenter.addProduct(params, productView);
            }
        }
    }

    /**
     * Clears the picture state, name, price and index; edt_price2, edt_units and the attribute
     * rows keep their values.
     */
    private void resetView() {
        img.setImageResource(R.mipmap.upload_photo);
        img_delete.setVisibility(View.GONE);

        uploadUrl = null;
        cachePath = null;

        edt_name.setText("");
        edt_price.setText("");
        edt_index.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键
        // 判断是否是返回键，按键按下的时候
        boolean flag = false;
        // Only the first back press is handled here, not key repeats. If the loading dialog is
        // showing, it is closed and the key is consumed, so the screen stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
                flag = true;
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //拍照图片返回结果
            case request_camera: {
                if (resultCode == RESULT_OK) {
                    // Depends on cachePath set when the camera was launched.
                    String imgUrl = "file://" + this.cachePath;
                    //修正旋转角度
                    FileUtil.rotatePic(this.cachePath);
                    Uri uri = Uri.parse(imgUrl);
                    startPhotoZoom(uri);
                }
                break;
            }
            //裁剪后图片结果
            case request_photo_zoom:
                if (resultCode == RESULT_OK) {
                    // The crop is started with return-data set, so the bitmap arrives in the
                    // result extras; a null intent gives no picture.
                    if (data != null) {
                        setPicToView(data);
                    }
                }
                break;
            case request_xiangce:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        // Multi mode is off, so only the first selected item is used, by its local
                        // file path.
                        List<ImageItem> mSelectedImage = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        String imgUrl = "file://" + mSelectedImage.get(0).path;
                        FileUtil.rotatePic(mSelectedImage.get(0).path);
                        Uri uri = Uri.parse(imgUrl);
                        startPhotoZoom(uri);
                    }
                }
                break;
            case request_add_product_aatr:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        resultProductAttr(data);
                    }
                }
        }
    }

    private void deleteAttr() {
        if (mChoiceAttrShowLL != null) {
            // childCount is read once and index 0 is removed each time, because every removal
            // shifts the remaining rows down; with three rows, index 0 is removed three times.
            int childCount = mChoiceAttrShowLL.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mChoiceAttrShowLL.getChildAt(0);
                mChoiceAttrShowLL.removeView(childAt);
            }
            mChoiceAttrShowLL.requestLayout();
        }
    }

    private void resultProductAttr(Intent data) {
        deleteAttr();
        // The returned array replaces productAttrData as a whole, and the shown rows are cleared
        // first. Each group then shows as a row named by its attributes.
        SerializableMap myMap = (SerializableMap) data.getSerializableExtra("productAttr");
        productAttrData = myMap.getAttrData();
        for (Object group : productAttrData) {
            // Each group is wrapped in brackets to make a one-element array for jsonToNamePrice.
            // The names in its key set are joined with "/" (names a and b give "a/b"), and the
            // group's string form is passed as the value.
            addAttr(TextUtils.join("/", StringUtils.jsonToNamePrice("[" + group + "]").keySet()), String.valueOf(group));
        }
    }

    private void addAttr(String key, String value) {
        // Only the key is displayed. The delete icon removes this row and its group, which has
        // the row's place in productAttrData.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_product_attr, null);
        TextView mProductAttrItemTV = (TextView) inflate.findViewById(R.id.mProductAttrItemTV);
        ImageView mProductAttrDeleteIV = (ImageView) inflate.findViewById(R.id.mProductAttrDeleteIV);
        mProductAttrDeleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read before removeView, while the row is still in place. With rows
                // 0 to 2, deleting row 1 removes group 1, and then the old row 2 and group 2 both
                // move to index 1.
                productAttrData.remove(mChoiceAttrShowLL.indexOfChild(inflate));
                mChoiceAttrShowLL.removeView(inflate);
                mChoiceAttrShowLL.requestLayout();
            }
        });

        mProductAttrItemTV.setText(key);
        mChoiceAttrShowLL.addView(inflate);
        mChoiceAttrShowLL.requestLayout();
    }

    /**
     * 点击裁剪后
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // The source popup is closed whether or not the extras hold a bitmap.
        UploadPhoto.dismiss();

        Bundle extras = picdata.getExtras();
        if (extras != null) {
            if (extras.getParcelable("data") != null) {
                Bitmap photo = extras.getParcelable("data");
                // Resized with an 80dp size converted to pixels; the same reduced bitmap is both
                // shown and saved.
                final Bitmap photo_temp = MyUtil.resizeBitmap(photo, MyUtil.dip2px(this, 80));
                img.setImageBitmap(photo_temp);
                img_delete.setVisibility(View.VISIBLE);
                // The JPEG is written on a separate thread, so the preview appears without waiting
                // for the file.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            String path = MyUtil.getSDPath() + "/" + MyApplication.IMAGE_CACHE_PATH + "/";
                            File dirFile = new File(path);
                            if (!dirFile.exists()) {
                                // mkdir creates only the last level of the path.
                                dirFile.mkdir();
                            }
                            // The file name is fixed, so each new picture overwrites the previous
                            // temporary file.
                            uploadUrl = path + "uploadtemp.jpg";
                            File myCaptureFile = new File(uploadUrl);
                            BufferedOutputStream bos;
                            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                            photo_temp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // The system crop action is asked for a 1:1 crop returned inline as a 150 by 150 bitmap
        // (return-data true), which setPicToView reads from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, request_photo_zoom);
    }

    @Override
    public void onResponse(JSONObject response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        try {
            // When the response has a body, the body is logged after decoding it as GBK.
            if (error.networkResponse != null) {
                if (error.networkResponse.data != null) {
                    Log.e("Volley", new String(error.networkResponse.data, "GBK"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The failure goes through handler as http_faile with a fixed text, and handleMessage
        // shows that text as a toast.
        Message message = new Message();
        message.what = http_faile;
        message.obj = "网络连接错误";
        handler.sendMessage(message);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case http_ok:
                    try {
                        // "data" is parsed into Goods and returned to the caller under "good" with
                        // RESULT_OK before the screen closes; a parse failure is only logged, and
                        // the screen stays open.
                        JSONObject response = new JSONObject(msg.obj.toString());
                        ToastHelper.showToast(response.getString("message"));
                        Goods good = JSON.parseObject(response.getString("data"), Goods.class);
                        Intent intent = new Intent();
                        intent.putExtra("good", good);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        LogUtils.log("出错了：" + e.getMessage());
                        e.printStackTrace();
                    }

                    break;
                case http_faile:
                    ToastHelper.showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Callbacks handed to addProduct: sendBefore shows the progress dialog, and onSuccess and
     * onError close it and call closeActivity. onResult does not close the dialog itself; it
     * stores the parsed Goods and finishes the screen.
     */
    private ProductView productView = new ProductView() {

        @Override
        public void sendBefore() {
            showMessageDialog(R.string.string_current_add_product_type);
        }

        @Override
        public void onSuccess() {
            closeMessageDialog();
            closeActivity();
            ToastHelper.showToast(R.string.string_add_success);
        }

        @Override
        public void onResult(String data) {
            // data is parsed as a single Goods and stored on the Global singleton.
            Goods good = JSON.parseObject(data, Goods.class);
            Global.getInstance().setGoods(good);
            finish();
        }

        @Override
        public void onError(String error) {
            ToastHelper.showToast(error);
            closeMessageDialog();
            closeActivity();
        }
    };

}
