/*
 * Loads the message list through MessageListApi and hands it to the view. The reply's msg field
 * holds a JSON array that fastjson maps to MessageBean objects. A transport failure or a null
 * parse result reports the generic failure string, taken from the activity.
 */
package com.lantera.shopmanager.modular.message.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.MessageBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.message.model.MessageListApi;
import com.lantera.shopmanager.modular.message.view.MessageListView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

public class MessageListPresenter extends BaseResponsePresenter<MessageListView> {

    private MessageListApi listApi;

    public MessageListPresenter(Context context) {
        super(context);
        listApi = new MessageListApi(context);
    }

    public void loadMessageList(final Activity activity, Map<String, String> params, boolean showTipDialog) {
        listApi.postMessageList(activity, params, new HttpCallback<JSONObject>() {

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getMvpView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Replies rejected by checkResponse produce no callback from here.
                if (checkResponse(response)) {
                    JSONObject result = response.get();
                    String msg = result.getString("msg");
                    // msg is a string holding the array, so it is parsed a second time; a msg of
                    // [] yields an empty list.
                    List<MessageBean> messageBeans = JSON.parseArray(msg, MessageBean.class);
                    if (messageBeans == null) {
                        getMvpView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        // An empty list still goes to showMessageList; only null counts as
                        // failure.
                        getMvpView().showMessageList(messageBeans);
                    }
                }
            }
        }, showTipDialog);
    }

}
