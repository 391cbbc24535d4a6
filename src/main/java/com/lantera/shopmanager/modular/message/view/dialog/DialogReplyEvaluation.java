/*
 * Dialog in which the shop types a reply to one evaluation. Whoever opens it supplies the
 * evaluation id and row position through onResultParams. Confirm sends the reply through the
 * presenter. On success it shows the message, closes, and posts an EventBus event carrying the id,
 * reply text and position so the evaluation list can mark that row replied without reloading. On
 * failure it only shows a toast and stays open, so the user can try again.
 */
package com.lantera.shopmanager.modular.message.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.modular.base.view.dialog.BaseAlertDialogView;
import com.lantera.shopmanager.modular.message.presenter.MessageEvaluationPresenter;
import com.lantera.shopmanager.modular.message.view.MessageEvaluationView;
import com.belsatra.repository.view.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogReplyEvaluation extends BaseAlertDialogView<MessageEvaluationView,
        MessageEvaluationPresenter> implements MessageEvaluationView {

    private EditText mMessageEvaluationInputET;

    public DialogReplyEvaluation(Context context) {
        super(context);
    }

    /**
     * All three values are kept as strings; position is never parsed here and is sent back
     * unchanged in the success event.
     */
    private String commintid;
    private String position;
    /**
     * Saved at confirm time so onSuccessResult can report exactly the text that was submitted.
     */
    private String messageReply;

    @Override
    public void confirmClickView(View view) {
        // Read as typed with no check, so an empty reply is still submitted.
        messageReply = mMessageEvaluationInputET.getText().toString();
        Map<String, String> bodys = new HashMap<>();
        bodys.put("commintid", commintid);
        bodys.put("replaycontent", messageReply);
        bodys.put("action", "shopreplyping");
        getPresenter().submitEvaluation(null, bodys, true);
    }

    @Override
    public void cancelClickView(View view) {
        dismiss();
    }

    @Override
    public int getAlertDialogView() {
        return R.layout.dialog_reply_evaluation;
    }


    @Override
    public void contentView(View view) {
        mMessageEvaluationInputET = ButterKnife.findById(view, R.id.mMessageEvaluationInputET);
    }


    @Override
    public MessageEvaluationPresenter createPresenter() {
        return new MessageEvaluationPresenter(mContext);
    }

    @Override
    public void onFailedResult(String failedMessage) {
        ToastHelper.showToast(failedMessage);
    }

    @Override
    public void onResultParams(Map<String, String> params) {
        // Only keys present in the map overwrite the stored values; absent keys leave the previous
        // ones in place.
        if (params != null) {
            if (params.containsKey("commintid")) {
                commintid = params.get("commintid");
            }
            if (params.containsKey("position")) {
                position = params.get("position");
            }
        }
    }

    @Override
    public void onSuccessResult(String successMessage) {
        ToastHelper.showToast(successMessage);
        dismiss();
        Map<String, Object> data = new HashMap<>();
        data.put("commintid", commintid);
        data.put("messageReply", messageReply);
        data.put("position", position);
        // The target, event and method strings must match the checks in the receiving fragment
        // exactly, otherwise the event is ignored there.
        EventBusTypeBean eventBus = new EventBusTypeBean("MessageEvaluationFragment", "EventBus_UpdateEvent");
        eventBus.setMethod("updateMethod");
        eventBus.setData(data);
        EventBus.getDefault().post(eventBus);
    }
}
