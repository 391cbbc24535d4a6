/*
 * Edits one existing product. The screen loads a Goods from the launching Intent and fills the
 * name, price, BZF, order index, units and online fields. The user can replace or remove the
 * picture and edit attribute groups, then the changes are submitted through
 * ProductPresenter.editProduct with productView as the callback. A new picture goes from camera or
 * album through rotatePic, the system crop and setPicToView, which writes a JPEG and stores its
 * path in uploadUrl; that path is sent as "avatar" and the file is deleted after a successful
 * save. Attribute groups live in productAttrData, mirrored by productAttrMap and the rows of
 * mChoiceAttrShowLL. After a save, the edited Goods is posted on the default EventBus and the
 * screen finishes; onResponse and onErrorResponse reach the same end for MyHttp callbacks through
 * handler.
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
import android.view.LayoutInflater;
import android.view.View;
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
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.model.Goods;
import com.lantera.shopmanager.model.SerializableMap;
import com.lantera.shopmanager.popup.Popup_UploadPhoto;
import com.lantera.shopmanager.pro.Activity_ProductAttr;
import com.lantera.shopmanager.pro.product.presenter.ProductPresenter;
import com.lantera.shopmanager.pro.product.view.ProductView;
import com.lantera.shopmanager.util.FileUtil;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.StringUtils;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ClearEditText;
import com.lantera.shopmanager.view.LoadingDialog;
import com.belsatra.repository.view.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑产品(后台)
 */
public class Activity_EditProduct extends BaseActivity_Business implements
		View.OnClickListener, MyHttp.MyHttpCallBack {
	/**
	 * edt_price2 holds the BZF value and edt_index the order index; initEvent fills them and the
	 * submit branch of onClick reads them.
	 */
	private ClearEditText edt_name, edt_price, edt_units, edt_index, edt_price2;
	private TextView tv_up, tv_down, tv_btn_submit;
	private ImageView img;
	private ImageView img_delete;
	/**
	 * The product being edited. The online buttons, picture deletion and success callbacks change
	 * it in place, and it is the object that refreshView and handler post on the EventBus.
	 */
	private Goods product;
	private ImageLoader imageLoader;
	/**
	 * Local path of the cropped JPEG written by setPicToView, sent as "avatar". Null means no new
	 * picture is pending, which the img_delete branch and the submit check rely on.
	 */
	private String uploadUrl;
	private SerializableMap serializableMap;
	private LinearLayout mChoiceAttrShowLL;
	private View mChoiceAttrADDRL;
	/**
	 * Maps each attribute row's shown name to its group object; it stays null until
	 * resultProductAttr first fills it.
	 */
	private Map<String, Object> productAttrMap;
	/**
	 * Serialized with toJSONString into the "property" request parameter, and into product after a
	 * successful save.
	 */
	private JSONArray productAttrData = new JSONArray();//新添加属性
	
	private ProductPresenter productPresenter;

	/**
	 * 拍照
	 */
	public static final int request_camera = 1;
	/**
	 * 截图照片
	 */
	public static final int request_photo_zoom = 2;
	/**
	 * 选择本机相册
	 */
	public static final int request_xiangce = 3;
	/**
	 * 选择产品属性后重取
	 */
	private static final int request_add_product_aatr = 4;

	/**
	 * 请求成功
	 */
	private final int http_ok = 1;
	/**
	 * 请求失败
	 */
	private final int http_faile = 2;
	/**
	 * 上拉菜单
	 */
	private Popup_UploadPhoto UploadPhoto;
	/**
	 * 拍照缓存图片路径
	 */
	private String cachePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_product);
		// Order matters: initData creates imageLoader and reads product, and initEvent then uses
		// both to fill the views that initView found.
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		edt_name = findView(R.id.edt_name);
		edt_price = findView(R.id.edt_price);
		edt_price2 = findView(R.id.edt_price2);
		edt_index = findView(R.id.edt_index);
		edt_units = findView(R.id.edt_units);
		tv_btn_submit = findView(R.id.tv_btn_submit);
		tv_up = findView(R.id.tv_up);
		tv_down = findView(R.id.tv_down);
		img_delete = findView(R.id.img_delete);
		img = findView(R.id.img);
		mChoiceAttrADDRL = findView(R.id.mChoiceAttrADDRL);
		mChoiceAttrShowLL = findView(R.id.mChoiceAttrShowLL);
	}

	private void initData() {
		setToolBarTitle(R.string.string_edit_product);

		imageLoader = MyApplication.getInstence().getImageLoader();


		// The launching Intent must carry the Goods under "product"; the code below dereferences
		// it without a null check.
		product = (Goods) this.getIntent().getSerializableExtra("product");

		UploadPhoto = new Popup_UploadPhoto(this);
		
		edt_units.setText(product.getUnits());
		
		productPresenter = new ProductPresenter(this);
	}

	private void initEvent() {

		setClick(this, tv_up, tv_down, tv_btn_submit, img_delete, img,
				mChoiceAttrADDRL);

		if (!TextUtils.isEmpty(product.getGoodsMinPic())) {
			img_delete.setVisibility(View.VISIBLE);
			imageLoader.displayImage(UrlUtil.getUrl("/images/business/products/")
					+ product.getGoodsMinPic(), img);
		}
		edt_name.setText(product.getTitle());
		edt_price.setText(String.valueOf(product.getGoodsMarkPrice()));
		edt_price2.setText(String.valueOf(product.getBZF()));
		edt_index.setText(String.valueOf(product.getOrderindex()));
		// An isOnline of 1 highlights tv_up, and any other value highlights tv_down; the tv_up and
		// tv_down clicks set the same colours together with the flag.
		if (product.getIsOnline() == 1) {
			tv_up.setTextColor(getResources().getColor(R.color.color_main));
			tv_down.setTextColor(getResources().getColor(R.color.text_gray));
		} else
		{
			tv_up.setTextColor(getResources().getColor(R.color.text_gray));
			tv_down.setTextColor(getResources().getColor(R.color.color_main));
		}
		String property = product.getProperty();
		// Text of four characters or fewer, such as "[]" or "null", gives an empty array, so only
		// longer text is parsed. The loaded groups are not drawn as rows here; rows are drawn
		// after the attribute screen returns.
		if(!TextUtils.isEmpty(property) && property.length()>4){
			productAttrData = JSONArray.parseArray(product.getProperty());	
		}else{
			productAttrData = new JSONArray();	
		}
	}
	//************************添加属性
	/**
	 *删除
	 */
	private void deleteAttr(){

		if(mChoiceAttrShowLL !=null){
			//一共有几个view
			int childCount = mChoiceAttrShowLL.getChildCount();
			for (int i = 0; i <childCount ; i++) {
				//删除第0个 所有的view就都被删除了
				View view1 = mChoiceAttrShowLL.getChildAt(0);
				mChoiceAttrShowLL.removeView(view1);
			}
			mChoiceAttrShowLL.requestLayout();
		}
	}
	/**
	 *从属性添加页面回来
	 */
	private void resultProductAttr(Intent intent){
		serializableMap = (SerializableMap) intent
				.getSerializableExtra("productAttr");
		// A missing extra keeps the current map and array. Otherwise both are replaced together:
		// the map holds each returned group under its shown name (its attributes), and is drawn.
		if (serializableMap != null) {
			productAttrData = serializableMap.getAttrData();
			// A LinkedHashMap keeps the rows in the same order as productAttrData.
			productAttrMap = new LinkedHashMap<String, Object>();
			for (Object group : productAttrData) {
				// The key is the set of names jsonToNamePrice finds in this single group, wrapped
				// as a one-element array and joined with "/". If two groups give the same key, the
				// later one replaces the earlier in the map, so only one row is drawn for both.
				productAttrMap.put(TextUtils.join("/", StringUtils.jsonToNamePrice("[" + group + "]").keySet()), group);
			}
			addToMapList(productAttrMap);
		}
	}
	/**
	 *遍历map加到页面上
	 */
	private void addToMapList(Map<String, Object>  map){
		deleteAttr();//新选的 先删掉旧的 再加
		Set<Map.Entry<String, Object>> entries = map.entrySet();
		Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
		while (iterator.hasNext()){
			Map.Entry<String, Object> next = iterator.next();
			final String key = next.getKey();
			String value = String.valueOf(next.getValue());
			addAttr(key,value);
		}
	}

	private void addAttr(final String key, String value){
		final View view = LayoutInflater.from(Activity_EditProduct.this).inflate(R.layout.item_product_attr, null);
		TextView mProductAttrItemTV = (TextView) view.findViewById(R.id.mProductAttrItemTV);
		ImageView mProductAttrDeleteIV = (ImageView) view.findViewById(R.id.mProductAttrDeleteIV);
		// Deletion goes by key and then by equality: the group stored under key leaves the map,
		// and that same object is then removed from productAttrData.
		mProductAttrDeleteIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChoiceAttrShowLL.removeView(view);
				mChoiceAttrShowLL.requestLayout();
				// The row's group leaves productAttrData too, which is what gets submitted.
				productAttrData.remove(productAttrMap.remove(key));
			}
		});
		mProductAttrItemTV.setText(key);
		mChoiceAttrShowLL.addView(view);
		mChoiceAttrShowLL.requestLayout();
	}

	private void addProductAttr() {
		Intent intent = new Intent(Activity_EditProduct.this,Activity_ProductAttr.class);
		// The current map and array travel in a SerializableMap under "productAttr", the same key
		// that resultProductAttr reads back. Before the first return productAttrMap is null, so
		// only the array carries the groups loaded from the product.
		serializableMap = new SerializableMap();
		serializableMap.setMap(productAttrMap);
		serializableMap.setAttrData(productAttrData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productAttr", serializableMap);
		intent.putExtras(bundle);
		intent.putExtra("productEditAttr","productUpdateAttr");
		startActivityForResult(intent,request_add_product_aatr);
	}


	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.img) {// 弹出图片选择弹框
			UploadPhoto.builder(Activity_EditProduct.this).show();

		} else if (v.getId() == R.id.xiangji) {// 相机拍照
			// The result comes back as request_camera, which reads the full path in cachePath.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			Date date = new Date(); // 系统当前时间
			// cachePath first holds only the millisecond timestamp, used as the file name for the
			// camera output Uri. It is then overwritten with the full path that request_camera
			// reads back. Swapping these two statements would build the Uri from a full path.
			cachePath = date.getTime() + "";
			Uri imageUri = Uri.fromFile(new File(MyUtil.getSDPath()
					+ "/imageloader/Cache", cachePath + ".png"));
			cachePath = MyUtil.getSDPath() + "/imageloader/Cache/" + cachePath
					+ ".png";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, request_camera);
		} else if (v.getId() == R.id.xiangce) {

			// 打开本地相册选择照片
			// one photo, uncropped: this screen crops it itself (startPhotoZoom)
			ImagePicker imagePicker = ImagePicker.getInstance();
			imagePicker.setImageLoader(new GlideImageLoader());
			imagePicker.setMultiMode(false);
			imagePicker.setCrop(false);
			Intent intent = new Intent(Activity_EditProduct.this,
					ImageGridActivity.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, request_xiangce);

		} else if (v.getId() == R.id.img_delete) {// 删除图片
			// Discarding a pending picture falls back to the one named by goodsMinPic. With no
			// pending picture, goodsMinPic is cleared instead, so the submit check refuses until a
			// new picture is chosen.
			if (uploadUrl != null) {// 新图片还没上传
				img_delete.setVisibility(View.VISIBLE);
				imageLoader.displayImage(UrlUtil.getUrl("/images/business/products/")
						+ product.getGoodsMinPic(), img);
				File myCaptureFile = new File(uploadUrl);
				if (myCaptureFile.exists()) {
					myCaptureFile.delete();
				}
				uploadUrl = null;
			} else {// 没有新图片，删除旧图片
				img.setImageResource(R.mipmap.upload_photo);
				img_delete.setVisibility(View.GONE);
				product.setGoodsMinPic(null);
			}
			uploadUrl = null;
		} else if (v.getId() == R.id.tv_down) {
			tv_up.setTextColor(getResources().getColor(R.color.text_gray));
			tv_down.setTextColor(getResources().getColor(R.color.color_main));
			// This only changes the local flag; it reaches the server as "online" when the form is
			// submitted.
			product.setIsOnline(0);
		} else if (v.getId() == R.id.mChoiceAttrADDRL) {
			//选择属性
			addProductAttr();
		} else if (v.getId() == R.id.tv_up) {
			tv_up.setTextColor(getResources().getColor(R.color.color_main));
			tv_down.setTextColor(getResources().getColor(R.color.text_gray));
			product.setIsOnline(1);
		} else if (v.getId() == R.id.tv_btn_submit) {

			// A picture is required, either the existing goodsMinPic or a pending uploadUrl. Only
			// the name and price are checked for blanks; the other fields go as typed.
			if (product.getGoodsMinPic() == null && uploadUrl == null) {
				ToastHelper.showToast(R.string.string_choice_product_pic);
			} else if (edt_name.getText().toString().trim().equals("")) {
				ToastHelper.showToast(R.string.string_choice_product_name);
			} else if (edt_price.getText().toString().trim().equals("")) {
				ToastHelper.showToast(R.string.string_input_product_cost);
			} else {
				Business user_business = MyApplication.getInstence()
						.getUser_business();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("token", user_business.getToken());
				params.put("goodid", product.getGoodsId());
				params.put("name", edt_name.getText().toString());
				params.put("online", product.getIsOnline());
				params.put("Units", edt_units.getText().toString());
				params.put("price", edt_price.getText().toString());

				String bzf = edt_price2.getText().toString();
				// A blank BZF or order index is sent as "0"; avatar is null when no new picture is
				// pending.
				if (TextUtils.isEmpty(bzf)) {
					bzf = "0";
				}
				params.put("BZF", bzf);

				String index = edt_index.getText().toString();
				if (TextUtils.isEmpty(index)) {
					index = "0";
				}
				params.put("index", index);
				params.put("avatar", uploadUrl);
				params.put("property", productAttrData.toJSONString());
				// The outcome arrives through productView's callbacks.
				productPresenter.editProduct(params,productView);
			}
		}
	}

	/**
	 * Copies the edited fields into product so the EventBus subscriber sees the saved values,
	 * deletes the temporary picture, then lets refreshView post and finish. A blank BZF becomes
	 * 0.0 and a blank order index 1; the price text goes through Double.parseDouble.
	 */
	private void settingProduct() {
		if (product != null) {
			product.setUnits(edt_units.getText().toString());
			product.setTitle(edt_name.getText().toString());
			if (edt_price2.getText().toString().equals("")) {
				product.setBZF(0.0);
			} else {
				product.setBZF(Double.parseDouble(edt_price2.getText()
						.toString()));
			}
			product.setGoodsMarkPrice(Double.parseDouble(edt_price.getText()
					.toString()));
			if (edt_index.getText().toString().equals("")) {
				product.setOrderindex(1);
			} else {
				product.setOrderindex(Integer.parseInt(edt_index.getText()
						.toString()));
			}
			product.setProperty(productAttrData.toJSONString());
		}
		// The upload has finished, so the local JPEG is no longer needed.
		if (uploadUrl != null) {
			File myCaptureFile = new File(uploadUrl);
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
		}

		refreshView();
	}

	/**
	 * 刷新视图
	 */
	private void refreshView() {
		// Subscribers on the default EventBus receive the updated product tagged
		// "productManager"/"updateEvent" with method "resetView"; the post happens before finish.
		EventBusTypeBean type = new EventBusTypeBean("productManager", "updateEvent");
		type.setMethod("resetView");
		type.setData(product);
		EventBus.getDefault().post(type);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code starts the next step. Camera and album results go to startPhotoZoom,
		// the crop result goes to setPicToView, and the attribute screen's result goes to
		// resultProductAttr.
		switch (requestCode) {
		case request_camera:
			if (resultCode == RESULT_OK) {
				// cachePath is the full path set when the camera was launched; rotatePic works on
				// that file before the crop reads it.
				String path = "file://" + cachePath;
				FileUtil.rotatePic(cachePath);
				Uri uri = Uri.parse(path);
				startPhotoZoom(uri);// 裁剪图片
			}
			break;

		case request_photo_zoom:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					setPicToView(data);
				}
			}
			break;
		case request_xiangce:
			// ImagePicker reports a selection with its own RESULT_CODE_ITEMS rather than
			// RESULT_OK. With multi-mode off, only item 0 is used.
			if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
				if (data != null) {

					List<ImageItem> mSelectedImage = (List<ImageItem>) data
							.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
					String path = "file://" + mSelectedImage.get(0).path;
					FileUtil.rotatePic(mSelectedImage.get(0).path);
					Uri uri = Uri.parse(path);
					startPhotoZoom(uri);// 裁剪图片
				}
			}
			break;
			case request_add_product_aatr:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						resultProductAttr( data);
					}
				}
				break;

		default:
			break;
		}
	}
	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		// Reads the bitmap the crop returned in the "data" extra (return-data is true in
		// startPhotoZoom) and shows a copy resized to 80dp. A background thread writes that copy
		// as JPEG at quality 80. The file name is always headtemp.jpg, so each new crop overwrites
		// the last one, and uploadUrl is assigned only when that thread runs.
		UploadPhoto.dismiss();
		Bundle extras = picdata.getExtras();
		if (extras != null && extras.getParcelable("data") != null) {
			// 获取到裁剪后的图像，在此处添加处理图片的方法
			Bitmap photo = extras.getParcelable("data");
			final Bitmap photo_temp = MyUtil.resizeBitmap(photo,
					MyUtil.dip2px(this, 80));
			img.setImageBitmap(photo_temp);
			img_delete.setVisibility(View.VISIBLE);
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String path = MyUtil.getSDPath() + "/"
								+ MyApplication.IMAGE_CACHE_PATH + "/";
						File dirFile = new File(path);
						if (!dirFile.exists()) {
							// mkdir creates only the last directory level, so the SD path above it
							// must already exist.
							dirFile.mkdir();
						}
						uploadUrl = path + "headtemp.jpg";// 原图
						File myCaptureFile = new File(uploadUrl);
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(myCaptureFile));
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

	/**
	 * 裁剪图像方法实现
	 */
	public void startPhotoZoom(Uri uri) {
		// The crop result comes back as request_photo_zoom. An aspect of 1:1 and a 150×150 output
		// give a square image, returned inline as a Bitmap rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, request_photo_zoom);
	}

	/*
	 * 1.请求成功 2.请求失败
	 */
	private Handler handler = new Handler() {
		// Created without a Looper argument while the activity is constructed, so handleMessage
		// runs on the main thread even when onResponse or onErrorResponse post from elsewhere.
		// Both senders put the text to toast in msg.obj.
		@Override
		public void handleMessage(Message msg) {
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			switch (msg.what) {
			// The same post-and-finish that refreshView performs.
			case http_ok:
				// 更新listView
				EventBusTypeBean type = new EventBusTypeBean("productManager",
						"updateEvent");
				type.setMethod("resetView");
				type.setData(product);
				EventBus.getDefault().post(type);
				ToastHelper.showToast(msg.obj.toString());
				finish();
				break;
			case http_faile:
				ToastHelper.showToast(msg.obj.toString());
				break;
			}
		}
	};

	@Override
	public void onResponse(JSONObject response) {

		try {
			Message msg = new Message();

			// When status is true, product takes the field values as in settingProduct, the
			// temporary picture is deleted, and "data" becomes the new picture name. A
			// JSONException, such as a missing "status" or "message", is only printed: no message
			// is sent, so the handler neither dismisses the dialog nor shows a toast.
			if (response.getBoolean("status")) {// 成功
				msg.what = http_ok;

				if (product != null) {
					product.setUnits(edt_units.getText().toString());
					product.setTitle(edt_name.getText().toString());
					if (edt_price2.getText().toString().equals("")) {
						product.setBZF(0.0);
					} else {
						product.setBZF(Double.parseDouble(edt_price2.getText()
								.toString()));
					}
					product.setGoodsMarkPrice(Double.parseDouble(edt_price
							.getText().toString()));
					if (edt_index.getText().toString().equals("")) {
						product.setOrderindex(1);
					} else {
						product.setOrderindex(
								Integer.parseInt(edt_index.getText().toString()));
					}
				}

				if (uploadUrl != null) {
					File myCaptureFile = new File(uploadUrl);
					if (myCaptureFile.exists()) {
						myCaptureFile.delete();
					}
				}
				// getString gives the text "null" for a JSON null, so in that case the old picture
				// name is kept.
				if (!response.getString("data").equals("null")) {
					product.setGoodsMinPic(response.getString("data"));
				}

			} else {// 失败
				msg.what = http_faile;
			}
			msg.obj = response.getString("message");
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		try {
			// The error body, if there is one, is decoded as GBK for the log only; the user sees a
			// fixed network-error message.
			if (error.networkResponse != null
					&& error.networkResponse.data != null) {
				Log.e("Volley", new String(error.networkResponse.data, "GBK"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = http_faile;
		msg.obj = "网络连接错误";
		handler.sendMessage(msg);
	}

	/**
	 * Callbacks passed to ProductPresenter.editProduct: sendBefore shows the progress dialog, and
	 * onSuccess and onError close it.
	 */
	private ProductView productView = new ProductView() {
		@Override
		public void sendBefore() {
			showMessageDialog(R.string.string_current_edit_product_type);
		}

		@Override
		public void onSuccess() {
			// closeActivity runs before settingProduct reads the edit fields; settingProduct then
			// posts the product and finishes.
			closeMessageDialog();
			closeActivity();
			ToastHelper.showToast(R.string.string_update_success);

			//更新本地产品数据并刷新
			settingProduct();

		}

		@Override
		public void onResult(String data) {
			// the product the list now shows takes the picture the server holds; a refusal carries no product
			Goods saved = JSON.parseObject(data, Goods.class);
			if (saved != null) {
				product.setGoodsMinPic(saved.getGoodsMinPic());
			}
		}


		@Override
		public void onError(String error) {
			// On failure, product keeps any online-flag and picture changes made by clicks, but
			// the field values are not copied into it.
			ToastHelper.showToast(error);
			closeMessageDialog();
			closeActivity();
		}
	};

}
