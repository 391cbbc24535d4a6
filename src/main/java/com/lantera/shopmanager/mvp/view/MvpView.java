package com.lantera.shopmanager.mvp.view;

/**
 * view接口
 * 
 * 
 */
public interface MvpView {
}
