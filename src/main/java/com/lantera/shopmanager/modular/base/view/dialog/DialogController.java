/*
 * Contract for dialogs that can be shown, dismissed and handed string-map results.
 */
package com.lantera.shopmanager.modular.base.view.dialog;

import java.util.Map;

public interface DialogController {


    //显示
    void show();

    void dismiss();

    //返回结果
    void onResultParams(Map<String, String> mapData);
}
