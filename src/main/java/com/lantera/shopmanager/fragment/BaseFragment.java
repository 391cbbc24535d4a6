/*
 * Base for the older fragments: it keeps each instance registered with the default EventBus from
 * onCreate to onDestroy, turns the saved-state lifecycle calls into three overridable hooks, and
 * offers helpers that act on the host activity's toolbar, the shared LoadingDialog and logout.
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.view.LoadingDialog;

import de.greenrobot.event.EventBus;

/**
 * 旧版页面片段的基类：宿主的工具栏、等待框、登出、状态保存与恢复，及 EventBus 事件（onEventMainThread，主线程）
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View getCurrentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's whole life, not just the time it is visible, so a
        // fragment in the back stack still receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 有保存的状态时恢复，否则是第一次打开
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        } else {
            onFirstTimeLaunched();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    public void onFirstTimeLaunched() {
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException where the result is
     * used, and an id that is not found gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void setClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public void setToolBarTitle(int resId) {
        // The view is looked up in the host activity, not in this fragment's view, so a layout
        // without mToolBarTitle is skipped without any effect.
        TextView titleView = (TextView) getActivity().findViewById(R.id.mToolBarTitle);
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setToolBarBackVisibility(int visibility) {
        View back = getActivity().findViewById(R.id.mToolBarLeft);
        if (back != null) {
            back.setVisibility(visibility);
        }
    }

    public void showMessageDialog(int resId) {
        LoadingDialog.showWindow(getActivity(), getString(resId));
    }

    public void closeMessageDialog() {
        LoadingDialog.dismiss();
    }

    /**
     * 提示服务器的消息；消息为非法操作（令牌失效）时登出，显示登录页
     */
    public void logoutUser(String message) {
        ToastHelper.showToast(message);
        // Only exact equality with the string resource logs out; any other message, or null, just
        // shows the toast.
        if (getString(R.string.string_operation).equals(message)) {
            MyApplication.getInstence().LogOut_Shop();
        }
    }

    /**
     * This empty public method gives every subclass the onEvent method that EventBus register
     * requires; subclasses override it to react to events.
     */
    public void onEventMainThread(EventBusTypeBean event) {
    }
}
