/*
 * Downloads a new APK on a worker thread from the address held by UpdateManager and shows progress
 * in a low-importance notification. On success it either hands the file to the installer or asks
 * MainActivity over EventBus to offer installation. The worker posts its result back to the main
 * thread, where onDownloadFinished clears the busy flag, updates the notification and stops the
 * service.
 */
package com.lantera.shopmanager.core.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.manager.UpdateManager;
import com.lantera.shopmanager.status.DownloadStatus;
import com.belsatra.repository.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 新版本下载服务：下载 UpdateManager 的 apk 地址，通知栏显示进度，下载完成后提示安装
 */
public class UpdateService extends Service {
    // MainActivity 用同一个 id 取消更新通知
    public static final int NOTIFICATION_ID = 4132;
    /**
     * On Android 8 and later, showProgress creates the notification channel with this id before
     * the first notification.
     */
    private static final String CHANNEL_ID = "update";

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the main thread when a download starts and cleared only in onDownloadFinished, which
     * also runs on the main thread through mainHandler.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 正在下载时不重复下载
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        // Both extras are captured here and passed unchanged to onDownloadFinished, where
        // downloadStatus chooses between the prompt and a direct install.
        final String downloadStatus = intent.getStringExtra("downloadStatus");
        final String updateContent = intent.getStringExtra("updateContent");
        final UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.validateFiles();
        // Without a ready download and a non-empty URL, the service stops at once and shows no
        // notification.
        if (!updateManager.isDownloadReady() || TextUtils.isEmpty(updateManager.getDownloadUrl())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        downloading = true;
        // Must run before the thread starts, because it creates notificationManager and builder.
        // The worker's progress updates and onDownloadFinished use both without null checks.
        showProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = download(updateManager.getDownloadUrl(), updateManager.getApkFile());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadFinished(success, downloadStatus, updateContent);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * 下载到 apk 文件，返回是否成功（在工作线程执行）
     */
    private boolean download(String url, File apkFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length, and then no progress
            // beyond 0% is shown.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // 每5%刷新一次通知
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow for large files. For total
                        // 2,000,000 and done 130,000 the percent is 6.
                        int percent = (int) (done * 100 / total);
                        // Updates only after at least 5 points since the last shown value. From 0,
                        // a notice goes out at 5. If the next readings are 9 and then 12, the 9 is
                        // skipped and 12 is shown, and the next notice then needs 17.
                        if (percent - lastPercent >= 5) {
                            lastPercent = percent;
                            showProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Success means an HTTP 200 response and a non-empty file; an IOException or any other
            // status returns false.
            return apkFile.length() > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onDownloadFinished(boolean success, String downloadStatus, String updateContent) {
        downloading = false;
        UpdateManager updateManager = UpdateManager.getInstance();
        if (!success) {
            // On failure the partial file is deleted, and the notification becomes a dismissible
            // failure message with the progress bar removed.
            updateManager.deleteApkFile();
            builder.setContentText(getString(R.string.string_update_download_fail))
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } else {
            notificationManager.cancel(NOTIFICATION_ID);
            String apkPath = updateManager.getApkFile().getAbsolutePath();
            // Only the WifiUpdate code leads to the EventBus prompt. Any other value, including
            // null, installs directly.
            if (DownloadStatus.WifiUpdate.getCode().equals(downloadStatus)) {
                // WiFi下后台下载完成：由主页弹出安装提示
                Map<String, String> params = new HashMap<>();
                params.put("updateContent", updateContent);
                params.put("downloadStatus", downloadStatus);
                params.put("installNewApkUrl", apkPath);
                EventBusTypeBean bean = new EventBusTypeBean("MainActivity", "EventBus_UpdateEvent");
                bean.setMethod("showAlertDialog");
                bean.setData(params);
                EventBus.getDefault().post(bean);
            } else {
                // 用户已确认升级：直接安装
                AppUtils.installApk(this, new File(apkPath));
            }
        }
        // Runs after both success and failure, so every started download ends the service.
        stopSelf();
    }

    /**
     * 通知栏显示下载进度
     */
    private void showProgress(int percent) {
        if (builder == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.string_update_title), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setOngoing(true);
        }
        // Each call rewrites the text and bar of the same notification id, so progress replaces
        // the earlier notice instead of adding another.
        builder.setContentText(getString(R.string.string_update_downloading) + " " + percent + "%")
                .setProgress(100, percent, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
