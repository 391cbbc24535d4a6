/*
 * Replacement for NoHttp 1.1.0 (not served): the cache store, reduced to its on/off switch. The
 * app turns it off, and the replacement keeps no cache.
 */
package com.yolanda.nohttp.cache;

import android.content.Context;

/**
 * 缓存数据库（只有开关）。
 */
public class DBCacheStore {

    private boolean enable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
