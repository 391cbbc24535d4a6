/*
 * Model behind the cache presenter; clearCache calls the callback's onComplete at once, on the
 * calling thread.
 */
package com.lantera.shopmanager.modular.setting.model;

import android.content.Context;

import com.lantera.shopmanager.modular.base.params.RequestParams;
import com.belsatra.repository.callback.CacheCallback;

public class SettingCacheModel extends RequestParams {

    public SettingCacheModel(Context context) {
        super(context);
    }

    public void clearCache(CacheCallback cacheCallback) {
        cacheCallback.onComplete();
    }
}
