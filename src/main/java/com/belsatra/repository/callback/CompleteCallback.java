/*
 * Single no-argument callback invoked when an operation has completed.
 */
package com.belsatra.repository.callback;

/**
 * 操作完成回调
 */
public interface CompleteCallback {
    void onComplete();
}
