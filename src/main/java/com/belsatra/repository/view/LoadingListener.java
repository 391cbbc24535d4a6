/*
 * Callback saying whether a LoadingDialog timed out (true) or was dismissed first (false).
 */
package com.belsatra.repository.view;

public interface LoadingListener {
    public void onFinished(boolean isTimeout);
}
