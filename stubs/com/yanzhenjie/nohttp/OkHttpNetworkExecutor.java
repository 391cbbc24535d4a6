/*
 * Replacement for NoHttp's okhttp plugin (not served): a marker that the app passes to
 * NoHttp.Config.setNetworkExecutor. The replacement always sends over HttpURLConnection.
 */
package com.yanzhenjie.nohttp;

/**
 * 选择 OkHttp 网络层的标记。
 */
public class OkHttpNetworkExecutor {
}
