/*
 * Runs the dialog for adding a product category or renaming one, and sends the name to
 * ShopTypeListPresenter. The caller first passes a map through onResultParams with the preset
 * name, mode (currentState), id, calling page and parent menu id; confirmClickView later reads
 * these fields, so that call must come first. On confirm, a non-empty name becomes a request map
 * that the presenter sends. On success, an EventBusTypeBean addressed to the calling page carries
 * the returned list, and the dialog closes. A failure shows its message and also closes the
 * dialog.
 */
package com.lantera.shopmanager.modular.food.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.dialog.BaseAlertDialogView;
import com.lantera.shopmanager.modular.food.presenter.ShopTypeListPresenter;
import com.lantera.shopmanager.modular.food.view.ShopTypeSuccessView;
import com.belsatra.repository.view.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogFoodManager extends BaseAlertDialogView<ShopTypeSuccessView, ShopTypeListPresenter> implements ShopTypeSuccessView {

    private EditText mFoodManagerDialogTypeNameET;

    private TextView mDialogTitleTV;

    /**
     * An empty value means add mode; only "dialogUpdateStatus" switches on edit behaviour.
     */
    private String currentState = "";

    /**
     * Only "FoodManagerThreeActivity" changes the request and the event target; any other value,
     * including the default, is treated as the main category page.
     */
    private String currentPage = "";

    private String twoLevelMenuID = "";

    /**
     * Null until onResultParams supplies an "id" entry.
     */
    private String id;

    public DialogFoodManager(Context context) {
        super(context);
    }

    @Override
    public void confirmClickView(View view) {
        String name = mFoodManagerDialogTypeNameET.getText().toString();
        // An empty name shows a hint, moves focus to the field and keeps the dialog open; a name
        // of only spaces is not empty, so it passes.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(R.string.string_food_manager_dialog_type_name_hint);
            mFoodManagerDialogTypeNameET.requestFocus();
        } else {
            formatParams(name, id);
        }
    }

    /**
     * For example, the page "FoodManagerThreeActivity" in edit mode gives the map {action, name,
     * ftype, id}, while the defaults give just {action, name}.
     */
    private void formatParams(String name, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "addgoodstype");
        map.put("name", name);
        if (currentPage.equals("FoodManagerThreeActivity")) {
            map.put("ftype", twoLevelMenuID);
        }
        if (currentState.equals("dialogUpdateStatus")) {
            map.put("id", id);
        }
        getPresenter().loadShopTypes(null, map);
    }

    @Override
    public void cancelClickView(View view) {
        dismiss();
    }

    @Override
    public int getAlertDialogView() {
        return R.layout.dialog_food_manager_add_type;
    }

    @Override
    public void contentView(View view) {
        mFoodManagerDialogTypeNameET = ButterKnife.findById(view, R.id.mFoodManagerDialogTypeNameET);
        mDialogTitleTV = ButterKnife.findById(view, R.id.mDialogTitleTV);
    }

    @Override
    public ShopTypeListPresenter createPresenter() {
        return new ShopTypeListPresenter(mContext);
    }


    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
        dismiss();
    }

    public void onSuccessResult(String msg) {
        ToastHelper.showToast(msg);
        dismiss();
    }

    @Override
    public void onSuccessResult(List<ShopTypeBean> data) {
        // The toast follows the mode: edit mode reports an update, and every other state reports
        // an addition.
        if (currentState.equals("dialogUpdateStatus")) {
            ToastHelper.showToast(R.string.string_edit_shop_type_success);
        } else {
            ToastHelper.showToast(R.string.string_add_shop_type_success);
        }

        EventBusTypeBean item;
        // The event's target string is checked against the page name, so only a page listening for
        // its own name refreshes with the new list.
        if (currentPage.equals("FoodManagerThreeActivity")) {
            item = new EventBusTypeBean("FoodManagerThreeActivity", "EventBus_UpdateEvent");
        } else {
            item = new EventBusTypeBean("FoodManagerActivity", "EventBus_UpdateEvent");
        }
        item.setData(data);
        EventBus.getDefault().post(item);
        dismiss();
    }

    @Override
    public void onResultParams(Map<String, String> map) {
        // Missing keys keep the earlier values. The title changes only for the update state, and
        // otherwise keeps its text from the layout.
        if (map != null) {
            if (map.containsKey("name")) {
                mFoodManagerDialogTypeNameET.setText(map.get("name"));
            }
            if (map.containsKey("currentState")) {
                currentState = map.get("currentState");
                if (currentState.equals("dialogUpdateStatus")) {
                    mDialogTitleTV.setText(R.string.string_edit_type_label);
                }
            }
            if (map.containsKey("id")) {
                id = map.get("id");
            }
            if (map.containsKey("currentPage")) {
                currentPage = map.get("currentPage");
            }
            if (map.containsKey("twoLevelMenuID")) {
                twoLevelMenuID = map.get("twoLevelMenuID");
            }
        }
    }
}
