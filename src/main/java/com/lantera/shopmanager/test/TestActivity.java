/*
 * Shows the activity_test layout and asks its presenter to load data right after the content view
 * is set; the MVP base activity gets that presenter from createPresenter.
 */
package com.lantera.shopmanager.test;

import android.os.Bundle;

import com.lantera.shopmanager.R;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.support.view.MvpActivity;

public class TestActivity extends MvpActivity implements TestView {

    @Override
    public MvpPresenter createPresenter() {
        return providePresenter();
    }

    /**
     * Always returns a fresh TestPresenter, which is why the cast of getPresenter in onCreate
     * holds.
     */
    public TestPresenter providePresenter() {
        return new TestPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ((TestPresenter) getPresenter()).loadData();
    }
}
