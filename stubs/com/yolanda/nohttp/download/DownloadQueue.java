/*
 * Replacement for NoHttp 1.1.0 (not served): the download queue type. The app only creates and
 * holds one; nothing adds a download to it.
 */
package com.yolanda.nohttp.download;

/**
 * 下载队列（应用只创建，不使用）。
 */
public class DownloadQueue {

    public DownloadQueue(int threadPoolSize) {
    }
}
