/*
 * Presenter for TestView that builds a TestModel when constructed and keeps it in a
 * package-visible field; the activity calls loadData.
 */
package com.lantera.shopmanager.test;

import android.content.Context;

import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;

public class TestPresenter extends MvpBasePresenter<TestView> {
    TestModel model;
    public TestPresenter(Context context) {
        super(context);
        model = new TestModel();
    }


    public void loadData(){
    }

}
