/*
 * Finds installed app-store apps by querying activities in the APP_MARKET category, and opens a
 * market details page for a package, optionally in one store chosen from that list.
 */
package com.belsatra.repository.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场工具类
 */

public class MarketUtils {

    /**
     * 查询所有具备可打开应用商店的应用
     *
     * @param context Context
     * @return ArrayList<String>
     */
    public static ArrayList<String> getMarketPackages(Context context) {
        ArrayList<String> pkgList = new ArrayList<String>();
        if (context == null) {
            return pkgList;
        }

        Intent it = new Intent();
        it.setAction(Intent.ACTION_MAIN);
        it.addCategory("android.intent.category.APP_MARKET");

        // No query flags are passed. A package with several matching activities appears once per
        // activity, because the list is not de-duplicated.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(it, 0);
        if (infos == null || infos.size() == 0) {
            return pkgList;
        }

        int size = infos.size();

        String pkgName = "";
        for (int i = 0; i < size; i++) {
            try {
                // A failure while reading one entry is logged and leaves pkgName empty, so that
                // entry is skipped and the loop continues.
                pkgName = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                pkgName = "";
            }

            if (!TextUtils.isEmpty(pkgName)) {
                pkgList.add(pkgName);
            }
        }

        return pkgList;
    }

    /**
     * 打开应用商店并跳转到将要下载的应用界面
     *
     * @param context 上下文
     * @param pkgName 包名
     */
    public static void openAppMarket(Context context,
                                     String pkgName,
                                     String marketPkgName) {
        // Any failure, such as no app handling the Uri, is caught and logged, so this never
        // throws; an empty pkgName does nothing.
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                // setPackage below pins the details Uri to one store; otherwise the system picks a
                // handler or shows a chooser.
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPkgName)) {
                    intent.setPackage(marketPkgName);

                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
