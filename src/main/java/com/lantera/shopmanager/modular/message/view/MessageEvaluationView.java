/*
 * View callback that receives the server message after a successful evaluation submission.
 */
package com.lantera.shopmanager.modular.message.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

public interface MessageEvaluationView extends FailureView {

    void onSuccessResult(String msg);
}
