/*
 * Base for the older screens. onCreate registers the activity with ActivityStack and EventBus, and
 * onDestroy undoes both and dismisses any LoadingDialog. The toolbar helpers look up mToolBarLeft,
 * mToolBarTitle and mToolBarRight and do nothing when a layout lacks them. onEventMainThread
 * handles the broadcast close event; subclasses override it, calling super, to handle their own
 * events.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.manager.ActivityStack;
import com.lantera.shopmanager.view.LoadingDialog;

import de.greenrobot.event.EventBus;

/**
 * 旧版页面的基类：工具栏（返回、标题）、等待框、登出，及 EventBus 事件（onEventMainThread，主线程）
 */
public class BaseActivity_Business extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this, "基类");
        // EventBus delivers events to onEventMainThread on the main thread until onDestroy
        // unregisters the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a wait dialog opened from this screen does not outlive it.
        LoadingDialog.dismiss();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
    }

    /**
     * 工具栏的返回键关闭页面
     */
    @Override
    public void onContentChanged() {
        // onContentChanged runs after each setContentView, so the back button is wired for
        // whichever layout was just set.
        super.onContentChanged();
        View back = findViewById(R.id.mToolBarLeft);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void setClick(View.OnClickListener listener, View... views) {
        // Every view passed must be non-null; all of them get the same listener.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public void setToolBarTitle(int resId) {
        setToolBarTitle(getString(resId));
    }

    public void setToolBarTitle(String title) {
        TextView titleView = findView(R.id.mToolBarTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setToolBarBackVisibility(int visibility) {
        View back = findView(R.id.mToolBarLeft);
        if (back != null) {
            back.setVisibility(visibility);
        }
    }

    /**
     * 订单数与金额，分两行显示在工具栏右侧，不压住居中的标题
     */
    public void setOrderInfo(int totalCount, double totalCost) {
        TextView right = findView(R.id.mToolBarRight);
        if (right != null) {
            // totalCount and totalCost fill the format arguments of string_order_info, and the
            // view is made visible only when the layout has it.
            right.setText(getString(R.string.string_order_info, totalCount, totalCost));
            right.setVisibility(View.VISIBLE);
        }
    }

    public void showMessageDialog(int resId) {
        LoadingDialog.showWindow(this, getString(resId));
    }

    public void closeMessageDialog() {
        LoadingDialog.dismiss();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * 提示服务器的消息；消息为非法操作（令牌失效）时登出，显示登录页
     */
    public void logoutUser(String message) {
        ToastHelper.showToast(message);
        // Logs out only when the message matches the string_operation text exactly; any other
        // message is only shown.
        if (getString(R.string.string_operation).equals(message)) {
            MyApplication.getInstence().LogOut_Shop();
        }
    }

    /**
     * 所有旧版页面收到 all_shop/close 时关闭
     */
    public void onEventMainThread(EventBusTypeBean event) {
        // Any poster can send target all_shop with event close to finish every registered screen
        // at once.
        if ("all_shop".equals(event.getTarget()) && "close".equals(event.getEvent())) {
            finish();
        }
    }
}
