/*
 * Shows an app-update prompt whose text and behaviour come through onResultParams as string pairs:
 * the update notes, a download status code and an installable APK path. On confirm, a WifiUpdate
 * status installs the APK at that path, while a GPrsUpdate status starts UpdateService to download
 * it, and then the dialog closes. contentView must run before onResultParams, because formatting
 * the notes writes to the text view it binds. downloadStatus must be set before confirm, since
 * switching on a null enum throws.
 */
package com.lantera.shopmanager.modular.main.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.core.service.UpdateService;
import com.lantera.shopmanager.manager.UpdateManager;
import com.lantera.shopmanager.modular.base.view.dialog.BaseAlertDialogView;
import com.lantera.shopmanager.modular.main.presenter.MainPresenter;
import com.lantera.shopmanager.modular.main.view.MainView;
import com.lantera.shopmanager.status.DownloadStatus;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.view.ToastHelper;

import java.io.File;
import java.util.Map;

public class DialogAppUpdate extends BaseAlertDialogView<MainView, MainPresenter> implements MainView {

    /**
     * Path of an already downloaded APK; it stays empty until onResultParams receives
     * installNewApkUrl.
     */
    private String installNewApkUrl = "";

    private String updateContent;

    private DownloadStatus downloadStatus;

    private TextView mUpdateContentTV;

    public DialogAppUpdate(Context context) {
        super(context);
    }

    @Override
    public void confirmClickView(View view) {
        switch (downloadStatus) {
            case WifiUpdate:
                // With no path the method returns before dismiss, so the dialog stays open.
                if (TextUtils.isEmpty(installNewApkUrl)) {
                    return;
                }
                AppUtils.installApk(mContext, new File(installNewApkUrl));
                break;
            case GPrsUpdate:
                startUpdateService(updateContent);
                break;
        }
        dismiss();
    }

    // 开始更新APP
    private void startUpdateService(String updateContent) {
        // The service starts only if UpdateManager reports that an update is needed; the notes and
        // the GPrsUpdate code travel as intent extras.
        if (UpdateManager.getInstance().isNeedUpdate()) {
            Intent intent = new Intent(mContext, UpdateService.class);
            intent.putExtra("updateContent", updateContent);
            intent.putExtra("downloadStatus", DownloadStatus.GPrsUpdate.getCode());
            mContext.startService(intent);
        }
    }

    @Override
    public void cancelClickView(View view) {
        dismiss();
    }

    @Override
    public int getAlertDialogView() {
        return R.layout.dialog_app_update;
    }

    @Override
    public void contentView(View contentView) {
        mUpdateContentTV = ButterKnife.findById(contentView, R.id.mUpdateContentTV);
        getDialogConfirmBtn().setText(mContext.getString(R.string.string_btn_update));
    }

    @Override
    public void onResultParams(Map<String, String> paramsMap) {
        if (paramsMap != null) {
            // Each key is optional; a missing key leaves the field's earlier value in place.
            if (paramsMap.containsKey("updateContent")) {
                updateContent = paramsMap.get("updateContent");
                formatUpdateContent(updateContent);
            }
            if (paramsMap.containsKey("downloadStatus")) {
                downloadStatus = DownloadStatus.fromCode(paramsMap.get("downloadStatus"));
            }
            if (paramsMap.containsKey("installNewApkUrl")) {
                installNewApkUrl = paramsMap.get("installNewApkUrl");
            }
        }
    }

    private void formatUpdateContent(String updateContent) {
        if (!TextUtils.isEmpty(updateContent)) {
            // The regex matches the two characters backslash and n, not a newline, so escaped
            // breaks become real ones: notes A\nB written with a literal backslash split into A
            // and B and are rejoined as A, newline, B.
            String[] split = updateContent.split("\\\\n");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                if (i > 0) {
                    split[i] = "\n" + split[i];
                }
                builder.append(split[i]);
            }
            mUpdateContentTV.setText(builder.toString());
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(mContext);
    }

    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
    }
}
