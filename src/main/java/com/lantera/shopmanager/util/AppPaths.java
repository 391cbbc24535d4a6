/*
 * Holds the server addresses the app calls: every constant is the same site URL, read from
 * SessionManager once when the class is first initialized. getFilePath instead reads the update
 * bean's file URL on every call and appends a file name to it.
 */
package com.lantera.shopmanager.util;

import com.lantera.shopmanager.SessionManager;

import java.io.File;

public class AppPaths {

    /**
     * This value is captured at class initialization, so a site URL set in SessionManager later is
     * not seen by any constant. The session must hold the URL before AppPaths is first used.
     */
    private static final String baseDir
            = SessionManager.getInstance().getSiteUrl();

    /**
     * These 26 fields each equal baseDir; none of them differs from the others.
     */
    public static final String dirA = baseDir;
    public static final String dirB = baseDir;
    public static final String dirC = baseDir;
    public static final String dirD = baseDir;
    public static final String dirE = baseDir;
    public static final String dirF = baseDir;
    public static final String dirG = baseDir;
    public static final String dirH = baseDir;
    public static final String dirI = baseDir;
    public static final String dirJ = baseDir;
    public static final String dirK = baseDir;
    public static final String dirL = baseDir;
    public static final String dirM = baseDir;
    public static final String dirN = baseDir;
    public static final String dirO = baseDir;
    public static final String dirP = baseDir;
    public static final String dirQ = baseDir;
    public static final String dirR = baseDir;
    public static final String dirS = baseDir;
    public static final String dirT = baseDir;
    public static final String dirU = baseDir;
    public static final String dirV = baseDir;
    public static final String dirW = baseDir;
    public static final String dirX = baseDir;
    public static final String dirY = baseDir;
    public static final String dirZ = baseDir;

    /**
     * 接口地址：都是站点地址，由请求参数 action 区分接口
     */
    public static final String apiUrl = baseDir;
    public static final String userInfoUrl = baseDir;
    public static final String updateUrl = baseDir;
    public static final String orderItemsUrl = baseDir;
    public static final String orderListUrl = baseDir;
    public static final String orderControlUrl = baseDir;
    public static final String orderDetailUrl = baseDir;
    public static final String BALANCE_URL = baseDir;
    public static final String COST_LOG_URL = baseDir;
    public static final String URL_LOGOUT = baseDir;
    public static final String MESSAGE_LIST_URL = baseDir;
    public static final String MESSAGE_EVALUATION_URL = baseDir;
    public static final String URL_SHOP_DETAIL = baseDir;
    public static final String URL_SHOP_ACTION = baseDir;
    public static final String URL_PROMOTION_LIST = baseDir;
    public static final String URL_PROMOTION_DELETE = baseDir;
    public static final String URL_FOOD_LIST = baseDir;
    public static final String URL_SHOP_TYPES_OPT = baseDir;
    public static final String URL_SHOP_TYPES = baseDir;
    public static final String URL_SAVE_GOODS = baseDir;
    public static final String URL_GOODS_LIST = baseDir;
    public static final String URL_DELETE_GOODS = baseDir;
    public static final String URL_GOODS_DETAIL = baseDir;
    public static final String STATISTICS_URL = baseDir;

    /**
     * Joins the two parts with File.separator, which is '/' on Android. Example: a fileurl of x
     * and a fileName of a.apk give x/a.apk. A null fileurl produces the literal text null before
     * the separator.
     */
    public static String getFilePath(String fileName) {
        String fileUrl = SessionManager.getInstance().getUpdateBean().getFileurl();
        return fileUrl + File.separator + fileName;
    }
}
