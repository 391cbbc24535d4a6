package com.belsatra.mvp.framework.core.view;

/**
 * view接口
 * 
 * 
 */
public interface MvpView {
}
