/*
 * Edits a product's attributes as rows of name and price fields, up to ten, and returns them to
 * the caller as a SerializableMap under the result extra "productAttr". The "productEditAttr"
 * extra picks the mode: add starts with one blank row and position -1, while update fills the rows
 * from the passed map and keeps its position. Saving rebuilds the shared LinkedHashMap from the
 * rows in display order, so row order becomes key order, and finishes with RESULT_OK. A single
 * blank row yields an empty map.
 */
package com.lantera.shopmanager.pro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.shopmanager.BaseActivity_Business;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.SerializableMap;
import com.lantera.shopmanager.view.LineEditText;
import com.lantera.shopmanager.view.MAlertDialog;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品属性界面
 */

public class Activity_AddProductAttr extends BaseActivity_Business implements View.OnClickListener {

    private EditText mProductAttrOne;
    private EditText mProductAttrOneNumber;
    private EditText mProductAttrTwo;
    private EditText mProductAttrTwoNumber;
    private EditText mProductAttrThree;
    private EditText mProductAttrThreeNumber;
    private TextView mAddProductTV;
    private TextView mEditTypeTV;
    private LinearLayout mProductAttrGroup;
    private MAlertDialog alertDialog;
    private SerializableMap serializableMap;
    /**
     * Working attribute list, keyed by name with the price as value; its insertion order drives
     * both the rows built on update and the order of the saved result.
     */
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    private Map<View, View> viewMap = new LinkedHashMap<>();
    private List<EditText[]> viewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_attr);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mProductAttrGroup = findView(R.id.mProductAttrGroup);
        mEditTypeTV = findView(R.id.mEditTypeTV);
        mAddProductTV = findView(R.id.mAddProductTV);
    }

    private void initData() {
        mEditTypeTV.setText(R.string.string_add);
        mEditTypeTV.setTextColor(getResources().getColor(R.color.color_main));
        mEditTypeTV.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String productType = intent.getStringExtra("productEditAttr");
        int intType;
        // Any other value leaves intType at -1, so no rows are created, and saving then returns an
        // empty map at position -1.
        switch (productType) {
            case "productAddAttr":
                intType = 0;
                break;
            case "productUpdateAttr":
                intType = 1;
                break;
            default:
                intType = -1;
                break;
        }

        switch (intType) {
            case 0:
                serializableMap = new SerializableMap();
                serializableMap.setPosition(-1);
                defaultProductAttr();
                break;
            case 1:
                serializableMap = (SerializableMap) intent.getSerializableExtra("productAttr");
                if (serializableMap != null) {
                    Map<String, Object> map = serializableMap.getMap();
                    if (map != null) {
                        // Entries are copied into this.map, which is what gets edited; the map
                        // read from the extra is not modified here.
                        this.map.putAll(map);

                        addProductAttrLabel();
                    }
                }
                break;
            default:
                break;
        }
        // Without a group to update, what is saved goes back as a new group (position -1).
        if (serializableMap == null) {
            serializableMap = new SerializableMap();
            serializableMap.setPosition(-1);
        }
    }

    private void defaultProductAttr() {
        // The loop bound sets how many blank rows an add starts with, here one.
        for (int i = 0; i < 1; i++) {
            addOnlyProductAttr();
        }
    }

    private void addOnlyProductAttr() {
        addProductAttr("", "");
    }

    private void initEvent() {
        setToolBarTitle(R.string.string_edit_product_attr);
        setClick(this, mAddProductTV, mEditTypeTV);
    }

    /**
     * 更新产品属性
     */
    private void addProductAttrLabel() {
        if (map != null) {
            Set<Map.Entry<String, Object>> entries = map.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                // String.valueOf turns a null value into the text "null", which then shows as that
                // row's price.
                String value = String.valueOf(entry.getValue());
                addProductAttr(key, value);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAddProductTV:
                saveProductAllAttr();
                break;
            // initData relabels mEditTypeTV as an add button, so this appends one blank row.
            case R.id.mEditTypeTV:
                addOnlyProductAttr();
                break;
        }
    }

    private void closeDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * 存储产品属性
     */
    private void saveProductAllAttr() {
        // Declared final so the confirmation listener below can reuse the count.
        final int childCount = mProductAttrGroup.getChildCount();

        //清空移除的属性
        map.clear();

        //只有1种属性存储的特殊操作
        if (childCount == 1) {
            //获取属性view
            View childAt = mProductAttrGroup.getChildAt(0);

            EditText attrName = (EditText) childAt.findViewById(R.id.mProductAttrET);
            LineEditText attrPrice = (LineEditText) childAt.findViewById(R.id.mProductAttrETNumber);

            String strAttrName = attrName.getText().toString();
            String strAttrPrice = attrPrice.getText().toString();
            // A lone blank row is saved at once as an empty list. A lone filled row first needs
            // confirmation from the dialog: OK saves it, and Cancel only closes the dialog and
            // keeps the screen open.
            if (TextUtils.isEmpty(strAttrName) && TextUtils.isEmpty(strAttrPrice)) {
                // With one blank row, saveOnlyAttr clears the map, so the caller gets no
                // attributes.
                saveOnlyAttr(1);
            } else {

                //询问用户意见
                MAlertDialog.Builder builder = new MAlertDialog.Builder(this);
                builder.setMessage(R.string.string_only_one_attr);
                builder.setCanBack(false);
                builder.setPositiveButton(R.string.global_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveOnlyAttr(childCount);
                    }
                });
                builder.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeDialog();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            // Several rows, or zero rows (for example an update with an empty map), go straight to
            // saving.
            saveOnlyAttr(childCount);
        }
    }

    /**
     * Reads the first childCount rows in order. A row with only one of name or price filled stops
     * the save with a toast naming that row's label, leaving the screen open. A duplicate name
     * keeps the later row's price at the earlier key's position.
     */
    private void saveOnlyAttr(int childCount) {
        for (int i = 0; i < childCount; i++) {
            View childAt = mProductAttrGroup.getChildAt(i);

            TextView mProductAttrLabel = (TextView) childAt.findViewById(R.id.mProductAttrLabel);
            EditText attrName = (EditText) childAt.findViewById(R.id.mProductAttrET);
            LineEditText attrPrice = (LineEditText) childAt.findViewById(R.id.mProductAttrETNumber);

            String strAttrName = attrName.getText().toString();
            String strAttrPrice = attrPrice.getText().toString();
            String strLabel = mProductAttrLabel.getText().toString();

            //只有一种属性且属性名称与价格都为空
            if (childCount == 1 && TextUtils.isEmpty(strAttrName) && TextUtils.isEmpty(strAttrPrice)) {
                map.clear();
            } else {
                if (TextUtils.isEmpty(strAttrName) || TextUtils.isEmpty(strAttrPrice)) {
                    ToastHelper.showToast(getString(R.string.string_input_attr_all_info, strLabel));
                    return;
                } else {
                    map.put(strAttrName, strAttrPrice);
                }
            }
        }

        closeDialog();

        // The result carries the rebuilt map with the position that came in, or -1 for a new
        // group.
        serializableMap.setMap(map);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("productAttr", serializableMap);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Inflates one row, labels it with its 1-based number and appends it. Once ten rows exist the
     * call does nothing, which caps both the add button and the rows built from an update map;
     * entries past the tenth get no row and are dropped on save.
     */
    private void addProductAttr(String productName, String productPrice) {
        int viewCount = mProductAttrGroup.getChildCount();
        if (viewCount != 10) {
            final View productAttr = LayoutInflater.from(this).inflate(R.layout.item_product_add_attr, null);

            TextView mProductAttrLabel = (TextView) productAttr.findViewById(R.id.mProductAttrLabel);
            mProductAttrLabel.setText(getString(R.string.string_attr, String.valueOf((viewCount + 1))));

            final EditText mProductAttrET = (EditText) productAttr.findViewById(R.id.mProductAttrET);
            final LineEditText mProductAttrETNumber = (LineEditText) productAttr.findViewById(R.id.mProductAttrETNumber);

            ImageView deleteProductAttr = (ImageView) productAttr.findViewById(R.id.mProductAttrDeleteIV);
            deleteProductAttr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last remaining row is cleared rather than removed. Removing any other
                    // row renumbers the rest: deleting row 2 of 3 makes the old row 3 become row
                    // 2.
                    int childCount = mProductAttrGroup.getChildCount();
                    if (childCount == 1) {
                        mProductAttrET.setText("");
                        mProductAttrETNumber.setText("");
                    } else {
                        mProductAttrGroup.removeView(productAttr);
                        changeAttrIndex();
                        mProductAttrGroup.requestLayout();
                    }
                }
            });
            mProductAttrET.setText(productName);
            mProductAttrETNumber.setText(productPrice);
            mProductAttrGroup.addView(productAttr);
            mProductAttrGroup.requestLayout();
        }
    }

    private void changeAttrIndex() {
        int childCount = mProductAttrGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = mProductAttrGroup.getChildAt(i);
            TextView mProductAttrLabel = (TextView) childAt.findViewById(R.id.mProductAttrLabel);
            mProductAttrLabel.setText(getString(R.string.string_attr, String.valueOf((i + 1))));
        }
    }

}
