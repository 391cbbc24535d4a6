/*
 * Shows a product's attribute groups in a list, lets the user add, edit or delete them, and hands
 * the edited set back when the screen closes. The starting data arrives as a SerializableMap extra
 * under "productAttr"; initData parses its JSON array into one name-to-price map per group in
 * attrDataList, which also backs the adapter. Tapping a row or the add text starts
 * Activity_AddProductAttr for a result, and onActivityResult merges the returned map into the list
 * by its position. finish turns the list back into JSON on the same SerializableMap and returns it
 * with RESULT_OK.
 */
package com.lantera.shopmanager.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.BaseActivity_Business;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.adapter.Adapter_Product_Attr;
import com.lantera.shopmanager.model.SerializableMap;
import com.lantera.shopmanager.util.StringUtils;
import com.lantera.shopmanager.view.MAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 产品属性
 */
public class Activity_ProductAttr extends BaseActivity_Business implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * One request code serves both add and edit launches; onActivityResult tells them apart by the
     * returned position, not by this code.
     */
    private static final int request_product_attr = 1;
    private ListView mProductAttrLV;
    private Adapter_Product_Attr adapterProductAttr;
    /**
     * Each entry is one attribute group, mapping an entry name to its price as a string.
     */
    private List<Map<String, Object>> attrDataList = new CopyOnWriteArrayList<Map<String, Object>>();
    private TextView mEditTypeTV;
    private TextView mProductAttrEmpty;
    /**
     * Kept from the launching intent so finish can write the updated attribute data back into the
     * same object and return it.
     */
    private SerializableMap serializableMap;
    private MAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setContentView(R.layout.activity_product_attr);
        mProductAttrLV = findView(R.id.mProductAttrLV);
        mEditTypeTV = findView(R.id.mEditTypeTV);
        mProductAttrEmpty = findView(R.id.mProductAttrEmpty);
        mProductAttrLV.setEmptyView(mProductAttrEmpty);
    }

    private void initData() {
        setToolBarTitle(R.string.string_product_attr);
        setToolBarBackVisibility(View.VISIBLE);
        mEditTypeTV.setTextColor(getResources().getColor(R.color.color_main));
        mEditTypeTV.setVisibility(View.VISIBLE);
        mEditTypeTV.setTextSize(16);
        mEditTypeTV.setText(getString(R.string.string_add_attr));
        adapterProductAttr = new Adapter_Product_Attr(attrDataList);
        mProductAttrLV.setAdapter(adapterProductAttr);
        // A "productAttr" extra is required; without it this is null and the next line throws.
        serializableMap = (SerializableMap) getIntent().getSerializableExtra("productAttr");
        JSONArray attrData = serializableMap.getAttrData();
        // The JSON text must be longer than four characters, so "[]" (2 characters) or "[[]]" (4
        // characters) adds no rows.
        if (attrData != null && !TextUtils.isEmpty(attrData.toString()) && attrData.toJSONString().length() > 4) {
            for (int i = 0; i < attrData.size(); i++) {
                // Each element is itself an array of objects with "name" and "price"; it is
                // written back to text and parsed again as a JSONArray.
                String attr = String.valueOf(attrData.get(i));
                JSONArray attrObject = JSONArray.parseArray(attr);
                Map<String, Object> attrMap = new ConcurrentHashMap<>();
                for (int j = 0; j < attrObject.size(); j++) {
                    JSONObject attrInfo = (JSONObject) attrObject.get(j);
                    String name = String.valueOf(attrInfo.getString("name"));
                    String price = String.valueOf(attrInfo.getString("price"));
                    // A duplicate name keeps only its last price, and a missing name or price
                    // becomes the text "null" through String.valueOf. ConcurrentHashMap does not
                    // keep the JSON order of entries.
                    attrMap.put(name, price);
                }
                attrDataList.add(attrMap);
            }
        }
        adapterProductAttr.updateUI();
    }

    private void initEvent() {
        mProductAttrLV.setOnItemClickListener(this);
        mProductAttrLV.setOnItemLongClickListener(this);
        setClick(this, mEditTypeTV);
    }

    /**
     * 查看产品属性信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the group's map and its position so the edit screen can return them;
        // "productUpdateAttr" marks edit mode.
        Map<String, Object> stringMap = attrDataList.get(position);
        Intent intent = new Intent(this, Activity_AddProductAttr.class);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(stringMap);
        serializableMap.setPosition(position);
        bundle.putSerializable("productAttr", serializableMap);
        intent.putExtra("productEditAttr", "productUpdateAttr");
        intent.putExtras(bundle);
        startActivityForResult(intent, request_product_attr);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_product_attr && resultCode == RESULT_OK && data != null) {
            SerializableMap serializableMap = (SerializableMap) data.getSerializableExtra("productAttr");
            Map<String, Object> resultMap = serializableMap.getMap();
            int position = serializableMap.getPosition();
            // An empty list or a returned position of -1 is taken as a new group and appended.
            // Otherwise the existing map is cleared and refilled in place, so the list keeps the
            // same object; an empty result then removes the row, e.g. clearing every entry of row
            // 2 deletes row 2.
            if (attrDataList.size() > 0 && position != -1) {
                Map<String, Object> stringObjectMap = attrDataList.get(position);
                stringObjectMap.clear();
                stringObjectMap.putAll(resultMap);
                if (resultMap.size() == 0) {
                    attrDataList.remove(position);
                }
            } else if (resultMap != null) {
                // New groups are added through the adapter's list rather than attrDataList
                // directly.
                adapterProductAttr.getAttrDataList().add(resultMap);
            }
            adapterProductAttr.updateUI();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Every call to finish returns RESULT_OK with the current list converted back to a JSON
        // array, so edits are handed back however the screen closes through finish.
        JSONArray jsonArray = StringUtils.listToMapArray(attrDataList);
        serializableMap.setAttrData(jsonArray);
        bundle.putSerializable("productAttr", serializableMap);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEditTypeTV:
                //进入产品属性添加activity
                Intent intent = new Intent(this, Activity_AddProductAttr.class);
                // Add mode sends no SerializableMap, unlike the edit launch in onItemClick.
                intent.putExtra("productEditAttr", "productAddAttr");
                startActivityForResult(intent, request_product_attr);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the delete confirmation only if it is still showing.
     */
    private void closeConfirmDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Asks for confirmation, then deletes through the adapter; position is final so the button
     * listener can capture it. Returning true consumes the long press so onItemClick does not also
     * open the row.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        MAlertDialog.Builder builder = new MAlertDialog.Builder(this);
        builder.setMessage(R.string.string_confirm_delete_attr);
        builder.setPositiveButton(R.string.global_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapterProductAttr.deleteProductAttr(position);
                closeConfirmDialog();
            }
        }).setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeConfirmDialog();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
        return true;
    }
}
