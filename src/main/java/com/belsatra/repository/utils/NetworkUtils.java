/*
 * Classifies the active connection from ConnectivityManager into an int code, then into the
 * NetworkType enum. getNetworkTypeCode does the classification, getNetworkType maps its code to an
 * enum constant, and isNetworkConnected treats every type except NETWORK_NO as connected.
 * NetWorkTypeCode holds the private int codes that link the first two steps.
 */
package com.belsatra.repository.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, which getNetworkTypeCode handles as no
        // network.
        return connectivity.getActiveNetworkInfo();

    }

    /**
     * 获取当前网络类型编码
     *
     * @param context
     * @return -1：无网络、1：WIFI网络、2：2G网络、3：3G网络、4:4G网络、5：未知网络
     */
    public static int getNetworkTypeCode(Context context) {
        int netType;
        NetworkInfo info = getActiveNetworkInfo(context);
        // A missing or unavailable network yields NETWORK_NO (-1). Anything that is neither Wi-Fi
        // nor mobile, such as an Ethernet connection, falls to NETWORK_UNKNOWN (5).
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetWorkTypeCode.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();

                // Mobile subtypes are grouped by TelephonyManager constants: the first list maps
                // to 2G, the second to 3G, and LTE and IWLAN to 4G. For example, subtype
                // NETWORK_TYPE_HSPA gives code 3.
                if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || subType == TelephonyManager.NETWORK_TYPE_CDMA
                        || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                        || subType == TelephonyManager.NETWORK_TYPE_IDEN
                        || subType == TelephonyManager.NETWORK_TYPE_GSM
                        ) {
                    netType = NetWorkTypeCode.NETWORK_2G;
                } else if ( subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPA
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                        || subType == TelephonyManager.NETWORK_TYPE_HSPAP
                        || subType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                    netType = NetWorkTypeCode.NETWORK_3G;


                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        || subType == TelephonyManager.NETWORK_TYPE_IWLAN) {
                    netType = NetWorkTypeCode.NETWORK_4G;
                } else {
                    // Subtypes outside all three lists are judged by their subtype name, so a name
                    // of "WCDMA" in any letter case still yields 3G; any other name is unknown.
                    String subTypeName = info.getSubtypeName();
                    // 三种3G制式
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                            || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                        netType = NetWorkTypeCode.NETWORK_3G;
                    } else {
                        netType = NetWorkTypeCode.NETWORK_UNKNOWN;
                    }
                }
            } else {
                netType = NetWorkTypeCode.NETWORK_UNKNOWN;
            }
        } else {
            netType = NetWorkTypeCode.NETWORK_NO;
        }
        return netType;
    }

    /**
     * Codes match the values documented on getNetworkTypeCode and serve as the switch labels in
     * getNetworkType, so they must stay distinct.
     */
    private static class NetWorkTypeCode {
        public static final int NETWORK_WIFI = 1;
        public static final int NETWORK_4G = 4;
        public static final int NETWORK_3G = 3;
        public static final int NETWORK_2G = 2;
        public static final int NETWORK_UNKNOWN = 5;
        public static final int NETWORK_NO = -1;
    }

    public enum NetworkType {
        /**
         * Each constant carries a display label that getLabel returns.
         */
        NETWORK_WIFI("WIFI网络"), NETWORK_4G("4G网络"), NETWORK_3G("3G网络"), NETWORK_2G("2G网络"), NETWORK_NO("网络"),NETWORK_UNKNOWN("未知网络");

        private String label;

        private NetworkType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static NetworkType getNetworkType(Context context) {

        int code = getNetworkTypeCode(context);

        // NETWORK_UNKNOWN (5) has no case and reaches the fallback return, as would any new code
        // added without a case.
        switch (code) {
            case NetWorkTypeCode.NETWORK_WIFI:
                return NetworkType.NETWORK_WIFI;
            case NetWorkTypeCode.NETWORK_2G:
                return NetworkType.NETWORK_2G;
            case NetWorkTypeCode.NETWORK_3G:
                return NetworkType.NETWORK_3G;
            case NetWorkTypeCode.NETWORK_4G:
                return NetworkType.NETWORK_4G;
            case NetWorkTypeCode.NETWORK_NO:
                return NetworkType.NETWORK_NO;
        }
        return NetworkType.NETWORK_UNKNOWN;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkType networkType = getNetworkType(context);
        boolean isConnected = false;
        // The cases fall through to one assignment, so only NETWORK_NO leaves false; an unknown
        // network type (code 5) counts as connected.
        switch (networkType) {
            case NETWORK_2G:
            case NETWORK_3G:
            case NETWORK_4G:
            case NETWORK_WIFI:
            case NETWORK_UNKNOWN:
                isConnected = true;
        }
        return isConnected;
    }

}
