/*
 * Lazily created singleton that holds session state: the current user, update info, a session id,
 * the active loading dialog and network-change listeners. User and update info are kept in memory
 * and also written as serialized strings to PreferenceHelper under "userInfo" and
 * "updateBeanInfo", so after a process restart the getters and restoreUserInfo can rebuild them.
 * ensureLoggedIn checks the network first, then tries restoreUserInfo, and calls logout when no
 * user can be restored. logout clears the stored user, finishes all activities, stops music, opens
 * LoginActivity, stops push and starts keep-alive. onNetworkChanged fans the network type out to
 * callbacks registered with addRequestListener.
 */
package com.lantera.shopmanager;

import android.content.Intent;
import android.text.TextUtils;

import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.core.callback.ResultCallback;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.push.channel.XiaomiPushChannel;
import com.lantera.shopmanager.core.daemon.KeepAliveManager;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.manager.ActivityStack;
import com.lantera.shopmanager.manager.MusicServiceManager;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.NetworkUtils;
import com.belsatra.repository.utils.ScreenUtils;
import com.belsatra.repository.utils.SerialUtils;
import com.belsatra.repository.view.LoadingDialog;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 回话管理，用于管理用户的登录状态、网络状态等
 *
 */

public class SessionManager {
    /**
     * Created by getInstance() on first use.
     */
    private static SessionManager instance;

    private UserInfoBean userInfo;//用户信息实体类

    private UpdateBean updateBean;

    private String sessionId;//会话ID

    /**
     * Holds at most one dialog, because addDialog empties the list before adding.
     */
    private List<LoadingDialog> dialogs = new ArrayList<>();

    /**
     * Notified by onNetworkChanged; addRequestListener keeps it free of duplicates.
     */
    private List<ResultCallback> requestListeners = new ArrayList<>();

    /**
     * Used by logout to stop push and by getSessionId to obtain the alias.
     */
    private PushChannel pushChannel;

    private SessionManager() {
        //若为小米手机，则采用小米推送通道，否则采用个推通道
        if (AppUtils.isXiaomi()) {
            pushChannel = new XiaomiPushChannel();
        } else {
            pushChannel = new GeTuiPushChannel();
        }
    }

    /**
     * 添加dialog
     *
     * @param dialog
     */
    public void addDialog(LoadingDialog dialog) {
        // A null dialog is ignored and leaves the current one in place.
        if (dialog != null && dialogs != null) {
            // Dismissing first means a new loading dialog replaces any one still showing.
            dismissDialogs();
            dialogs.add(dialog);
        }
    }

    /**
     * 关闭正在显示的对话框，并移除所有的对话框
     */
    public void dismissDialogs() {
        if (dialogs != null) {
            Iterator<LoadingDialog> it = dialogs.iterator();
            // Dialogs that are currently showing are dismissed. Every dialog leaves the list,
            // also one never shown or already closed elsewhere.
            while (it.hasNext()) {
                LoadingDialog dialog = it.next();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Removing through the iterator is what lets the loop empty the list while
                // iterating without a ConcurrentModificationException.
                it.remove();
            }
        }
    }

    /**
     * The second null check inside the lock stops two threads racing on the first call from each
     * creating an instance.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public synchronized UserInfoBean getUserInfo() {
        return userInfo;
    }

    public synchronized void setUserInfo(UserInfoBean userInfo) {
        // Persisted before the memory copy is updated, so restoreUserInfo can rebuild the user
        // after a restart.
        PreferenceHelper.getInstance().putString("userInfo", SerialUtils
                        .serialize(userInfo));
        this.userInfo = userInfo;
    }

    /**
     * 获取版本信息
     */
    public UpdateBean getUpdateBean() {
        //内存是否为空
        if (updateBean != null) {
            return updateBean;
        } else {
            //内存为空，则到sp中恢复
            String infoStr = PreferenceHelper.getInstance().getString("updateBeanInfo");
            //若sp中恢复的数据也为空的话，则到下面返回null
            if (!TextUtils.isEmpty(infoStr)) {
                // If deserialization gives null, updateBean stays null and the method returns
                // null.
                updateBean = (UpdateBean) SerialUtils.deserialize(infoStr);
            }
            return updateBean;
        }
    }

    /**
     * 存储版本信息
     *
     * @param updateBean
     */
    public void setUpdateBean(UpdateBean updateBean) {
        // Stored under "updateBeanInfo", the key getUpdateBean reads when the memory copy is null.
        PreferenceHelper.getInstance().putString("updateBeanInfo",
                SerialUtils.serialize(updateBean));
        this.updateBean = updateBean;
    }

    /**
     * 获取下载的地址
     */
    public String getSiteUrl() {
        // Callers need update info in memory or preferences first, because getUpdateBean() returns
        // null when neither has it.
        return getUpdateBean().getSiteurl();
    }

    /**
     * 确保用户处于登录状态
     *
     * @return
     */
    public synchronized boolean ensureLoggedIn() {
        // Stays false when the network is down, so offline the method returns false without
        // calling logout.
        boolean loggedIn = false;
        // 先确保网络状态良好
        do {
            if (!checkNetwork()) {
                break;
            }
            // Example: no user in memory and no "userInfo" string stored gives false, which
            // triggers logout.
            loggedIn = restoreUserInfo();
            if (!loggedIn) {
                logout();
            }
        } while (false);
        return loggedIn;
    }

    /**
     * 检查网络状态
     *
     * @return
     */
    public boolean checkNetwork() {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(AppContext
                .getInstance());
        if (!isNetworkConnected) {
            // A toast is shown on every failed check, including each failed ensureLoggedIn call.
            ToastHelper.showToast(R.string.string_tip_no_internet);
            return false;
        }
        return true;
    }

    /**
     * 恢复用户登录信息，以便恢复登录状态
     *
     * @return
     */
    public synchronized boolean restoreUserInfo() {
        // Starts true so a user already in memory counts as logged in without reading preferences.
        boolean loggedIn = true;
        if (userInfo == null) {
            String infoStr = PreferenceHelper.getInstance().getString("userInfo");
            if (!TextUtils.isEmpty(infoStr)) {
                userInfo = (UserInfoBean) SerialUtils.deserialize(infoStr);
                // A stored string that deserializes to null still counts as logged out.
                loggedIn = userInfo != null;
            } else {
                loggedIn = false;
            }
        }
        return loggedIn;
    }

    /**
     * 登出操作
     */
    public synchronized void logout() {
        // Clearing memory and the preference key together makes the next restoreUserInfo return
        // false.
        userInfo = null;
        //清空本地存储
        PreferenceHelper.getInstance().remove("userInfo");
        //关闭所有的Activity
        ActivityStack.getInstance().finishAll();
        //停止本地音频
        MusicServiceManager.getInstance().stopAll(AppContext.getInstance());
        //跳转到登陆界面
        Intent intent = new Intent(AppContext.getInstance(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(intent);
        //停止推送
        pushChannel.stopPush(AppContext.getInstance());
        //开启守护
        KeepAliveManager.getInstance().startKeepAlive();
    }

    public String getSessionId() {
        if (sessionId != null) {
            return sessionId;
        } else {
            // On the first call the push channel alias becomes the session id and is then cached
            // in the field.
            getInstance().setSessionId(pushChannel.getAlias(AppContext.getInstance()));
            return getInstance().getSessionId();
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 获取统一的dialog宽度，屏幕宽度的4分之一
     *
     * @return
     */
    public int getDialogWidth() {
        // Example: a screen 1080 px wide gives (int) (1080 * 0.25) = 270 px.
        return (int) (ScreenUtils.getScreenWidth(AppContext.getInstance()) * 0.25);
    }

    public void onNetworkChanged(NetworkUtils.NetworkType networkType) {
        // A null type notifies nobody; otherwise each callback gets the type in registration
        // order.
        if (networkType != null) {
            for (ResultCallback callback : requestListeners) {
                callback.onResult(networkType);
            }
        }
    }

    public void addRequestListener(ResultCallback callback) {
        // Duplicates are detected with contains, which compares by equals.
        if (callback != null && !requestListeners.contains(callback)) {
            requestListeners.add(callback);
        }
    }

    public void removeRequestListener(ResultCallback callback) {
        if (callback != null && requestListeners.contains(callback)) {
            requestListeners.remove(callback);
        }
    }
}
