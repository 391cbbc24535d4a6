/*
 * Tracks one pending app update as a singleton. The constructor reads the installed version.
 * checkUpdate takes the new version code and download URL from an UpdateBean and saves the code in
 * preferences. When external storage is mounted it also prepares the update folder and APK file
 * and marks the download ready. validateFiles should follow to create them, and isNeedUpdate
 * compares the installed and new codes.
 */
package com.lantera.shopmanager.manager;

import com.lantera.shopmanager.AppContext;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.FileUtils;
import com.belsatra.repository.utils.SdCardUtils;
import com.belsatra.repository.view.ToastHelper;

import java.io.File;

/**
 * App升级管理
 */
public class UpdateManager {

    //是否需要更新
    private boolean needUpdate;
    //当前版本号
    private int currentVersionCode;
    //新版本号
    private int newVersionCode;

    private UpdateBean updateBean;

    private String downloadUrl;
    private AppUtils.AppInfo appInfo;
    private String appId;
    private static UpdateManager instance;
    /**
     * 升级文件夹
     */
    private File updateDir;
    /**
     * 升级文件名
     */
    private String apkFileName;
    /**
     * 升级文件
     */
    private File apkFile;
    /**
     * 升级文件是否就绪
     */
    private boolean downloadReady;

    private UpdateManager() {
        needUpdate = false;
        initAppInfo();

    }

    public String getApkFileName() {
        return apkFileName;
    }

    public File getUpdateDir() {
        return updateDir;
    }

    public File getApkFile() {
        return apkFile;
    }

    public boolean isDownloadReady() {
        return downloadReady;
    }

    public synchronized static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Loads app info only while appInfo is null, so later calls such as the one in getApkPath
     * reuse the first result. appId takes the version name and currentVersionCode the version
     * code.
     */
    private void initAppInfo() {

        if (appInfo == null) {
            appInfo = AppUtils.getAppInfo(AppContext.getInstance());
            appId = appInfo.getVersionName();
            currentVersionCode = appInfo.getVersionCode();

        }
    }

    public void checkUpdate(UpdateBean bean) {
        updateBean = bean;

        newVersionCode = bean.getAppvison();
        downloadUrl = bean.getAppdownload();
        // Saved before the storage check, so the new version code is stored even when no card is
        // mounted.
        PreferenceHelper.getInstance().putInt("newVersionKey", newVersionCode);
        //检查SDCard
        if (SdCardUtils.isExternalStorageMounted()) {
            updateDir = new File(SdCardUtils.getExternalStorageDir() + File.separator + "exampleshop");
            // apkFile and apkFileName name the same file; for app name A and version 12 it is
            // A_V.12.apk inside updateDir.
            apkFile = new File(getApkPath(newVersionCode));
            apkFileName = appInfo.getName() + "_V." + newVersionCode + ".apk";

            downloadReady = true;
        } else {
            // Without mounted storage, updateDir, apkFile and downloadReady keep whatever a
            // previous call left.
            ToastHelper.showToast(R.string.string_insert_card);
        }

    }

    /**
     * 验证文件和文件夹
     */
    public void validateFiles() {
        // Needs updateDir and apkFile from a mounted-storage checkUpdate. Either step failing
        // clears downloadReady, and neither step can set it back to true.
        if (!FileUtils.ensureDirectory(updateDir)) {
            downloadReady = false;
        }

        if (!FileUtils.createFile(apkFile)) {
            downloadReady = false;
        }
    }

    public String getApkPath(int versionCode) {
        initAppInfo();
        return SdCardUtils.getExternalStorageDir() + File.separator
                + "exampleshop" + File.separator + appInfo.getName() + "_V."
                + versionCode + ".apk";

    }

    /**
     * 删除应用文件
     */
    public void deleteApkFile() {
        if (apkFile != null) {
            apkFile.delete();
        }
    }

    /**
     * 获取下载地址
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AppUtils.AppInfo getAppInfo() {

        return appInfo;
    }

    /**
     * 是否需要更新
     */
    public boolean isNeedUpdate() {

        // needUpdate only ever changes from false to true: once installed 5 is found below new 6,
        // it stays true for this instance.
        if (currentVersionCode < newVersionCode) {
            needUpdate = true;
        }
        return needUpdate;
    }
}
