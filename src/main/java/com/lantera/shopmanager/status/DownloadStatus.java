/*
 * Download and update states, each with a description and a code string.
 */
package com.lantera.shopmanager.status;

import android.text.TextUtils;

/**
 * 下载状态
 */

public enum DownloadStatus {
    AlreadyDownload("已经下载", "1"), NotDownload("未下载", "0"),WifiUpdate("wifi状态下更新", "2"),GPrsUpdate("GPrs流量下更新","3");
    private String description;
    private String code;

    private DownloadStatus(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matches the code exactly; null, empty and unknown codes all give NotDownload, so "2" gives
     * WifiUpdate while "9" gives NotDownload.
     */
    public static DownloadStatus fromCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (DownloadStatus status : DownloadStatus.values()) {
                if (status.getCode().equals(code)) {
                    return status;
                }
            }
        }else {
            return NotDownload;
        }
        return NotDownload;
    }
}
