/*
 * Collects request parameters in a map. Each getParams() call adds the fixed datatype and ctrl
 * entries, replacing any caller values stored under those two keys.
 */
package com.lantera.shopmanager.modular.base.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Map<String, String> params;
    private Context context;

    public Map<String, String> getParams() {
        params.put("datatype", "json");
        params.put("ctrl", "app");
        return params;
    }

    public RequestParams(Context context) {
        this.context = context;
        this.params = new HashMap<>();
    }
}
