/*
 * Renames or deletes a product category whose id, index and current name arrive as intent extras.
 * Saving a non-empty name, or confirming the delete dialog, builds a request map with the session
 * token and an isdelete flag (0 rename, 1 delete). That map goes through
 * ProductPresenter.deleteProductType, with a separate ProductView for each action. A non-empty
 * result is passed back as an Intent with isdelete, class_name and classid stored in the Global
 * singleton before finishing. Errors show a toast and call closeActivity.
 */
package com.lantera.shopmanager.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantera.shopmanager.BaseActivity_Business;
import com.lantera.shopmanager.Global;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.pro.product.presenter.ProductPresenter;
import com.lantera.shopmanager.pro.product.view.ProductView;
import com.belsatra.repository.view.ClearEditText;
import com.lantera.shopmanager.view.MAlertDialog;
import com.belsatra.repository.view.ToastHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class Activity_EditType extends BaseActivity_Business implements View.OnClickListener {

    private TextView mDeleteTypeTV;
    private ClearEditText mTypeNameED;
    private TextView mSaveTypeNameTV;
    private ProductPresenter productPresenter;
    /**
     * These are the values sent as isdelete, both in the request and in the Intent left in Global.
     */
    private static final int update = 0;
    private static final int delete = 1;
    private int classid;
    private int classIndex;
    private MAlertDialog alertDialog;
    private String className;

    /**
     * Rename callbacks. sendBefore shows a progress message; onSuccess and onError close it and
     * call closeActivity; onResult records a non-empty outcome.
     */
    private ProductView updateView = new ProductView() {
        @Override
        public void sendBefore() {
            showMessageDialog(R.string.string_current_update_type_name);
        }

        @Override
        public void onSuccess() {
            closeMessageDialog();
            closeActivity();
            ToastHelper.showToast(R.string.string_update_success);
        }

        @Override
        public void onResult(String data) {
            // A refusal carries no category: the outcome is not recorded.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The name is read from the field again at result time, so it matches what was sent
            // unless the text changed while the request ran.
            String type_name = mTypeNameED.getText().toString();

            Intent intent = new Intent();
            intent.putExtra("isdelete", update);
            intent.putExtra("class_name", type_name);
            intent.putExtra("classid", classid);
            // No setResult is called, so the outcome is only visible through the Intent kept in
            // Global.
            Global.getInstance().setIntent(intent);
            finish();
        }

        @Override
        public void onError(String error) {
            ToastHelper.showToast(error);
            closeMessageDialog();
            closeActivity();
        }
    };

    /**
     * Same flow as updateView, but with delete messages and isdelete 1 in the stored Intent.
     */
    private ProductView deleteView = new ProductView() {
        @Override
        public void sendBefore() {
            showMessageDialog(R.string.string_current_delete_type_name);
        }

        @Override
        public void onSuccess() {
            closeMessageDialog();
            closeActivity();
            ToastHelper.showToast(R.string.string_delete_success);
        }

        @Override
        public void onResult(String data) {
            // A refusal carries no category: the outcome is not recorded.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // Reports the deleted category's id together with the name as shown in the field.
            String type_name = mTypeNameED.getText().toString();

            Intent intent = new Intent();
            intent.putExtra("isdelete", delete);
            intent.putExtra("class_name", type_name);
            intent.putExtra("classid", classid);
            Global.getInstance().setIntent(intent);
            finish();
        }

        @Override
        public void onError(String error) {
            ToastHelper.showToast(error);
            closeMessageDialog();
            closeActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_type);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mDeleteTypeTV = findView(R.id.mDeleteTypeTV);
        mTypeNameED = findView(R.id.mTypeNameED);
        mSaveTypeNameTV = findView(R.id.mSaveTypeNameTV);
    }

    private void initData() {
        setToolBarTitle(R.string.string_edit_type);
        productPresenter = new ProductPresenter(this);
        // Missing extras default to id 0 and index 0; an empty or missing name leaves the field as
        // it is.
        classid = getIntent().getIntExtra("classid", 0);
        classIndex = getIntent().getIntExtra("index", 0);
        className = getIntent().getStringExtra("class_name");
        if (!TextUtils.isEmpty(className)) {
            mTypeNameED.setText(className);
        }
    }

    private void initEvent() {
        setClick(this, mDeleteTypeTV, mSaveTypeNameTV);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mDeleteTypeTV:
                deleteType();
                break;
            case R.id.mSaveTypeNameTV:
                updateType();
                break;
        }
    }

    private void updateType() {
        String type_name = mTypeNameED.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a name of spaces is still sent.
        if (TextUtils.isEmpty(type_name)) {
            ToastHelper.showToast(R.string.string_input_type_name);
        } else {
            Map<String, Object> map = paramsSplice(type_name, update);
            // Rename shares the delete call; the map's isdelete value of update (0) distinguishes
            // it.
            productPresenter.deleteProductType(map, updateView);
        }
    }

    private void closeAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    private void deleteType() {
        //询问用户意见
        MAlertDialog.Builder builder = new MAlertDialog.Builder(this);
        builder.setMessage(R.string.string_delete_type_message);
        builder.setCanBack(false);
        builder.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeAlertDialog();
            }
        });
        builder.setPositiveButton(R.string.string_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name sent is whatever the field holds at confirmation, empty text included.
                String type_name = mTypeNameED.getText().toString();
                Map<String, Object> map = paramsSplice(type_name, delete);
                productPresenter.deleteProductType(map, deleteView);
            }
        });
        // Kept in a field so closeAlertDialog can dismiss it when Cancel is pressed.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the request with keys in a fixed order: token, classid, class_name, index, isdelete.
     * The token comes from the current business in MyApplication. For example, renaming with
     * classid 7 gives classid 7, the new name and isdelete 0.
     */
    private Map<String, Object> paramsSplice(String typeName, int isDelete) {
        Business user_business = MyApplication.getInstence().getUser_business();
        String token = user_business.getToken();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("token", token);
        map.put("classid", classid);
        map.put("class_name", typeName);
        map.put("index", classIndex);
        map.put("isdelete", isDelete);
        return map;
    }
}
