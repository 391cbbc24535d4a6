/*
 * Links SettingCacheView to SettingCacheModel. clearCache asks the model to clear, and when the
 * model's callback completes it shows the given message through the attached view.
 */
package com.lantera.shopmanager.modular.setting.presenter;

import android.content.Context;

import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.setting.model.SettingCacheModel;
import com.lantera.shopmanager.modular.setting.view.SettingCacheView;
import com.belsatra.repository.callback.CacheCallback;

public class SettingCachePresenter extends BaseResponsePresenter<SettingCacheView> {

    private SettingCacheModel model;

    public SettingCachePresenter(Context context) {
        super(context);
        model = new SettingCacheModel(context);
    }

    public void clearCache(final String message) {
        model.clearCache(new CacheCallback() {
            @Override
            public void onComplete() {
                // getView is read inside the callback, so a view must be attached when completion
                // arrives.
                getView().showCacheMessage(message);
            }
        });
    }
}
