/*
 * View contract for the test screen; it adds nothing to MvpView.
 */
package com.lantera.shopmanager.test;

import com.belsatra.mvp.framework.core.view.MvpView;

public interface TestView extends MvpView {
}
