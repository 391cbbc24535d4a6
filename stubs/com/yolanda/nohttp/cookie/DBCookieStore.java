/*
 * Replacement for NoHttp 1.1.0 (not served): the cookie store, reduced to its on/off switch. The
 * app turns it off, and the replacement keeps no cookies.
 */
package com.yolanda.nohttp.cookie;

import android.content.Context;

/**
 * Cookie 数据库（只有开关）。
 */
public class DBCookieStore {

    private boolean enable = true;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
