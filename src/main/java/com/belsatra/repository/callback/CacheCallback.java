/*
 * Single no-argument callback invoked once a cache clear has finished.
 */
package com.belsatra.repository.callback;

/**
 * 缓存清理完成回调
 */
public interface CacheCallback {
    void onComplete();
}
