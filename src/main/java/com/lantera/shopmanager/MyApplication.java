/*
 * Sets up the app process at start and keeps track of the logged-in shop. onCreate stores the
 * instance for getInstence, creates Global on the main thread, then runs system config, the image
 * loader, network type, push and the voice service in that order, and listens for the logout
 * broadcast. The current Business is rebuilt lazily from SessionManager whenever the session token
 * changes, and LogOut_Shop clears it along with stored preferences and push. Push alias
 * registration goes through mHandler and is retried from mAliasCallback.
 */
package com.lantera.shopmanager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.belsatra.repository.utils.NetworkUtils;
import com.belsatra.repository.utils.SerialUtils;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.reveiver.MusicService;
import com.lantera.shopmanager.util.ActivityManager;
import com.lantera.shopmanager.util.DeviceIdGenerator;
import com.lantera.shopmanager.util.FileUtil;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.util.PublicConstant;
import com.lantera.shopmanager.util.SystemUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Set;

/**
 * The older version's start, run by the Application AppContext (its subclass). LeakCanary, logging,
 * toasts, NoHttp and the crash reporter are started once, by AppContext.
 */
public class MyApplication extends Application {
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private DisplayImageOptions options;
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	private static MyApplication application;
	private Business user_business; // 登录的用户
	private boolean isDebug = true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, because Global's screen-size methods and other callers reach
		// the app through getInstence.
		application = this;
		SDKInitializer.initialize(this); // 百度地图初始化

		// Creating Global here makes its Handler bind to the main Looper.
		Global.getInstance();

		// Must run before initJPushConfig, because it settles isDebug, which sets the push debug
		// mode.
		initSystemConfig();// 系统配置
		initImageLoader();// 初始化图片加载器
		initNetWorkConfig();// 网络请求库

		initJPushConfig();// 极光推送

		initService();// 启动语音服务

		// 异地登录：MyReceiver 发出的退出广播
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LogOut_Shop();
			}
		}, new IntentFilter(PublicConstant.broadCastReceiverLogOut));
	}

	private void initNetWorkConfig() {
		SystemUtil.initNetWorkType();
	}

	/**
	 * 初始化极光推送配置
	 */
	private void initJPushConfig() {
		JPushInterface.setDebugMode(isDebug);
		JPushInterface.init(this);
		// The alias is the device UUID without hyphens, so a 36-character UUID becomes 32
		// characters.
		uuid = new DeviceIdGenerator(this).getDeviceUuid().toString();
		uuid = uuid.replace("-", "");
		LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>极光推送标示:" + uuid);
		// Sent through mHandler so that the first alias call and every retry all go through
		// handleMessage.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, uuid));
	}

	/**
	 * 系统配置
	 */
	private void initSystemConfig() {
		// isDebug starts true and is cleared only here, when the APK is not debuggable.
		if (!MyUtil.isApkDebugable(this)) {
			isDebug = false;
		}
		Log.e("DEBUG", "是否是DEBUG模式:" + (isDebug));
		FileUtil.initCacheImage();
		// These options, returned by getOptions, differ from the loader defaults set in
		// initImageLoader: they decode as RGB_565, two bytes per pixel, and scale to the exact
		// target size.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * 启动其他服务
	 */
	public void initService() {
		Intent intent = new Intent(this, MusicService.class);
		startService(intent);
	}

	/**
	 * 初始化图片加载器
	 */
	private void initImageLoader() {

		StorageUtils.getOwnCacheDirectory(this, IMAGE_CACHE_PATH);// 缓存文件夹路径
		// Local defaults used by every display call that passes no options; this variable shadows
		// the field set in initSystemConfig.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.temp) // 设置图片下载失败的显示图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options)
				.memoryCache(new LruMemoryCache(12 * 1024 * 1024))// 指定缓存大小
				.discCacheSize(32 * 1024 * 1024)// 32 Mb
				.discCacheFileCount(100)// 缓存的文件数量
				.threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		ImageLoader.getInstance().init(config);
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public static MyApplication getInstence() {
		return application;
	}

	/**
	 * 当前登录（SessionManager）的店铺，带这次登录的令牌；未登录时为 null
	 */
	public Business getUser_business() {
		// Returns null when no session can be restored or it holds no user info, and in that case
		// the cached Business is cleared too.
		UserInfoBean userInfo = SessionManager.getInstance().restoreUserInfo()
				? SessionManager.getInstance().getUserInfo() : null;
		if (userInfo == null) {
			user_business = null;
		} else if (user_business == null || !userInfo.getAccesstoken().equals(user_business.getToken())) {
			LogUtils.log(">>>>>>>>>>>>读取登录数据");
			user_business = new Business();
			user_business.setToken(userInfo.getAccesstoken());
			user_business.setMD_ID(Integer.parseInt(userInfo.getShopid()));
			user_business.setMD_Title(userInfo.getShopname());
			user_business.setTips(userInfo.getNotice_info());
			user_business.setFull_Minus(userInfo.getFull_minus());
		}
		return user_business;
	}

	public void setUser_business(Business user_business) {
		this.user_business = user_business;
		// Stored under user_pusher, the same key LogOut_Shop removes.
		PreferenceHelper.getInstance().putString("user_pusher", SerialUtils.serialize(user_business));
	}

	/**
	 * 登出
	 */
	public void LogOut_Shop() {
		// Clears the cached shop, so the next getUser_business builds it only from what
		// SessionManager restores.
		this.user_business = null;
		ActivityManager.getInstance().exitAllActivity();
		// 清除缓存的用户登录信息
		PreferenceHelper.getInstance().remove("user_pusher");
		PreferenceHelper.getInstance().remove("autoPrint");
		LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>停止极光推送");
		JPushInterface.stopPush(this);// 停止极光推送
		SessionManager.getInstance().logout();// 结束当前登录，显示登录页

	}

	public void stopAllService() {
		Intent intent = new Intent(this, MusicService.class);
		stopService(intent);

	}

	// ------------------设置极光推送标签别名----------------------//
	private static final int MSG_SET_ALIAS = 1001;
	private String uuid;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d("cmd", "Set alias in handler.");
				// msg.obj must be the alias String, and both senders pass one.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;

			default:
				break;
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				LogUtils.log(">>>>> " + logs);
				break;
			// This callback treats 6002 as a timeout. It retries the same alias after 1000 ms
			// while a network connection exists, and it keeps doing so for as long as timeouts
			// continue; with no network it gives up.
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 1s.";
				Log.i("cmd", logs);
				if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
				} else {
					Log.i("cmd", "No network");
				}

				break;

			// Any other code is only logged and is not retried.
			default:
				logs = "Failed with errorCode = " + code;
				Log.e("cmd", logs);
			}

		}

	};

	public String getUuid() {
		return uuid;
	}
}
