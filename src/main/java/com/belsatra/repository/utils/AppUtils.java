/*
 * Reads facts about the running app and the device through PackageManager, ActivityManager and
 * Build, and starts system screens for installing an APK. getAppInfo looks up this app's own
 * PackageInfo and hands it to buildAppInfo, which copies label, icon, package name, APK path,
 * version and system flag into the nested AppInfo holder. The other helpers are independent static
 * queries, and all of them need a live Context except the manufacturer checks.
 */
package com.belsatra.repository.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * App相关工具类
 */

public class AppUtils {
    private static final X500Principal DEBUG_CERT_PRINCIPAL = new X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * @param context
     * @return
     * @throws
     * @Title: getAppInfo
     * @Description: 获取app相关信息
     */
    public static AppInfo getAppInfo(Context context) {
        AppInfo appInfo = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        // If looking up our own package name throws, the trace is printed and the method returns
        // null instead of propagating, so callers must null-check the result.
        try {
            packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            appInfo = buildAppInfo(packageManager, packageInfo);
        }
        return appInfo;
    }

    /**
     * 构建AppInfo对象
     *
     * @param info
     * @return
     */
    private static AppInfo buildAppInfo(PackageManager pm, PackageInfo info) {
        ApplicationInfo appInfo = info.applicationInfo;
        // loadLabel and loadIcon resolve resources through the PackageManager, so this step loads
        // resources rather than only copying fields.
        String name = appInfo.loadLabel(pm).toString();
        Drawable icon = appInfo.loadIcon(pm);
        String packageName = info.packageName;
        String sourcePath = appInfo.sourceDir;
        String versionName = info.versionName;
        int versionCode = info.versionCode;
        // A user app is one whose flags lack the FLAG_SYSTEM bit: flags of 0 give true, and flags
        // containing FLAG_SYSTEM give false. userAppFlag is computed by the same expression, so
        // both fields always hold the same value.
        boolean userApp = (ApplicationInfo.FLAG_SYSTEM & appInfo.flags) != ApplicationInfo.FLAG_SYSTEM;
        boolean userAppFlag = (ApplicationInfo.FLAG_SYSTEM & appInfo.flags) != ApplicationInfo.FLAG_SYSTEM;
        return new AppInfo(name, icon, packageName, sourcePath, versionName, versionCode, userApp, userAppFlag);
    }

    /**
     * @param context
     * @param packageName
     * @return Intent
     * @throws
     * @Title: getLaunchIntent
     * @Description: 获取启动该packageName的Intent
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Returns null when the package is not installed or has no launchable activity.
        return manager.getLaunchIntentForPackage(packageName);
    }

    /**
     * @param context
     * @param targetPackageName
     * @return boolean
     * @throws
     * @Title: isAppInstalled
     * @Description: 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String targetPackageName) {
        // Presence is judged by a launch intent, so an installed package with no launcher activity
        // is reported as not installed.
        return getLaunchIntent(context, targetPackageName) != null;
    }

    /**
     * 是否有其他程序在前台运行
     *
     * @return
     */
    public static boolean isOtherAppOnTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top-most task is requested. An empty list yields false; otherwise the
        // top activity's package is compared with this app's package, so true means another
        // package is in front.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return !tasks.isEmpty()
                && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    /**
     * @param context
     * @param keyName
     * @return String
     * @throws
     * @Title: getMetaDataString
     * @Description:获取application中指定的meta-data值
     */
    public static String getMetaDataString(Context context, String keyName) {
        String resultString = null;
        if (context == null || TextUtils.isEmpty(keyName)) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled in; without it
                // the bundle stays null and every key reads as null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the key is absent or holds a
                        // non-String value, so numeric meta-data values also come back as null.
                        resultString = applicationInfo.metaData.getString(keyName);
                    }

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 安装apk
     *
     * @param apkFile 需要安装的Apk文件
     */
    public static void installApk(Context context, File apkFile) {
        Intent i = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as a service or the
        // application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the view intent resolve to an app that handles APK
        // files, normally the package installer; the file is passed as a file-scheme Uri.
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform will report.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo service : serviceList) {
            // Matches on the fully qualified component class name, so callers must pass the name
            // from getName() of the service class, not a short name. The loop keeps going after
            // the first match.
            if (serviceName.equals(service.service.getClassName())) {
                isRunning = true;
            }
        }

        return isRunning;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isXiaomi() {
        // Exact, case-sensitive comparison with the manufacturer string that Build reports.
        return getManufacturer().equals("Xiaomi");
    }

    /**
     * App信息类
     *
     */
    public static class AppInfo {
        /**
         * 应用名称
         */
        private String name;
        /**
         * 图标
         */
        private Drawable icon;
        /**
         * 包名
         */
        private String packageName;

        /**
         * 路径
         */
        private String sourceDir;

        /**
         * 版本名称
         */
        private String versionName;
        /**
         * 版本号
         */
        private int versionCode;
        /**
         * 是否是用户应用
         */
        private boolean userApp;
        /**
         * 是否是用户应用（与userApp相同的判断）
         */
        private boolean userAppFlag;

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setUserApp(boolean userApp) {
            this.userApp = userApp;
        }

        public void setUserAppFlag(boolean userAppFlag) {
            this.userAppFlag = userAppFlag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * All fields are set through the setters. icon, sourceDir, userApp and userAppFlag have
         * setters but no getters here, so they can be written but not read back from outside the
         * class.
         */
        public AppInfo(String name, Drawable icon, String packageName, String sourceDir, String versionName, int versionCode, boolean userApp, boolean userAppFlag) {
            super();
            this.setName(name);
            this.setIcon(icon);
            this.setPackageName(packageName);
            this.setSourceDir(sourceDir);
            this.setVersionName(versionName);
            this.setVersionCode(versionCode);
            this.setUserApp(userApp);
            this.setUserAppFlag(userAppFlag);
        }

    }
}
