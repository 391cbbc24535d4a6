package com.belsatra.mvp.framework.core.presenter;

import com.belsatra.mvp.framework.core.view.MvpView;

/**
 * presenter 层接口
 * 
 * 
 * @param <V>
 *            泛型v扩大了presenter的应用范围
 */
public interface MvpPresenter<V extends MvpView> {

	/**
	 * 关联v训view
	 */
	public void attachView(V mvpView);

	/**
	 * 从v训view中移除
	 */
	public void detachView();

}
