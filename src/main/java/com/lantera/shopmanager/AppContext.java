/*
 * Android application class that runs once per process: it stores itself as a static instance,
 * then sets up logging, a main-thread Handler, toasts, a connectivity receiver, leak detection,
 * crash reporting, the NoHttp network stack, analytics and a push channel, in that order. The
 * single debugMode flag controls LogUtils, the LeakCanary install and the debug output of Bugly,
 * NoHttp and Umeng. Other classes reach the application through getInstance(), which returns null
 * until onCreate has assigned it.
 */
package com.lantera.shopmanager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.push.channel.XiaomiPushChannel;
import com.lantera.shopmanager.core.receiver.NetWorkChangeReceiver;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.view.ToastHelper;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.cache.DBCacheStore;
import com.yolanda.nohttp.cookie.DBCookieStore;

/**
 * 全局类
 *
 */
public class AppContext extends MyApplication {
    /**
     * Assigned in onCreate, so getInstance() returns null before the application has been created.
     */
    private static AppContext instance;

    /**
     * Created in initCore with no Looper argument, so it binds to the looper of the thread running
     * onCreate, which is the main thread.
     */
    private Handler mainHandler;//主线程handler

    private PushChannel pushChannel;//消息推送通道

    /**
     * Nothing in this class changes it, so every component initialized below starts with its debug
     * behaviour switched off.
     */
    private boolean debugMode = false;//调试开关

    public static AppContext getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init step runs, so code those steps call that uses getInstance() already
        // gets this object.
        instance = this;

        // initCore runs first so LogUtils is initialized before initUmeng logs the channel name.
        initCore();
        initLeakCanary();
        initBugly();
        initNoHttp();
        initUmeng();
        initPushChannel();
    }

    //初始化消息推送通道
    private void initPushChannel() {
        //若为小米手机，则采用小米推送通道，否则采用个推通道
        if (AppUtils.isXiaomi()) {
            // Chosen by AppUtils.isXiaomi(); the selected channel stays in pushChannel after
            // onApplicationCreate.
            pushChannel = new XiaomiPushChannel();
        } else {
            pushChannel = new GeTuiPushChannel();
        }
        pushChannel.onApplicationCreate(this);
    }

    //初始化核心功能
    private void initCore() {
        //Logger
        LogUtils.init();
        // Both LogUtils switches follow debugMode, so general and debug logging are on or off
        // together.
        LogUtils.logEnabled = debugMode;
        LogUtils.debugEnabled = debugMode;
        //主线程handler
        mainHandler = new Handler();
        //Toast
        ToastHelper.getInstance().init(this);
        //网络改变广播（自 API 24 起只送达代码中注册的接收者）
        registerReceiver(new NetWorkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    //初始化LeakCanary ，用于在调试模式下监测是否存在内存泄漏的问题
    private void initLeakCanary() {
        // LeakCanary is installed only when debugMode is true.
        if (debugMode) LeakCanary.install(this);
    }

    //初始化bugly，用于对线上bug进行收集上报
    private void initBugly() {
        //bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", debugMode);
    }


    //初始化NoHttp，用于在Activity或Fragment中开启网络请求
    private void initNoHttp() {
        //设置NoHttp的log的TAG
        Logger.setTag("NoHttpSample");
        // NoHttp's own log output follows the same debugMode switch.
        Logger.setDebug(debugMode);
        //全局访问的配置信息
        NoHttp.initialize(this, new NoHttp.Config()
                //设置全局连接超时时间，单位毫秒
                .setConnectTimeout(30 * 1000)
                        //设置全局服务器响应超时时间，单位毫秒
                .setReadTimeout(30 * 1000)
                        //缓存数据库（已禁用）
                .setCacheStore(new DBCacheStore(this).setEnable(false))
                        //Cookie数据库（已禁用）
                .setCookieStore(new DBCookieStore(this).setEnable(false))
                        //配置网络层，比如OKHttp等，而不用默认的URLConnection
                .setNetworkExecutor(new OkHttpNetworkExecutor())
        );
    }

    //初始化友盟
    private void initUmeng() {
        // The same scenario type is passed again in the UMAnalyticsConfig below.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 自定义渠道（自定义渠道，全量统计可用。）
        String umengChannel = AppUtils.getMetaDataString(this, "UMENG_CHANNEL");
        // The channel comes from the manifest meta-data key UMENG_CHANNEL and is passed unchanged
        // to the analytics configuration.
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>渠道号：" + umengChannel);
        // Analytics must start before the exception-capture, debug and session settings that
        // follow; the session gap is 2 * 60 * 1000 = 120000 ms.
        MobclickAgent.startWithConfigure(new MobclickAgent
                .UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", umengChannel,
                MobclickAgent.EScenarioType.E_UM_NORMAL, true));
        // 捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(true);
        //友盟调试输出
        MobclickAgent.setDebugMode(debugMode);
        //会话超时时间：2分钟
        MobclickAgent.setSessionContinueMillis(2 * 60 * 1000);
    }
}
