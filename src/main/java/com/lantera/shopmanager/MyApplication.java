package com.lantera.shopmanager;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.reveiver.MusicService;
import com.lantera.shopmanager.util.ActivityManager;
import com.lantera.shopmanager.util.DeviceUuidFactory;
import com.lantera.shopmanager.util.FileUtil;
import com.lantera.shopmanager.util.LogUtil;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.SharedPreferencesUtil;
import com.lantera.shopmanager.util.SystemUtil;
import com.lantera.shopmanager.view.MToast;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;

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
		application = this;
		SDKInitializer.initialize(this); // 百度地图初始化

		Global.getInstance();

		initSystemConfig();// 系统配置
		initImageLoader();// 初始化图片加载器
		initNetWorkConfig();// 网络请求库

		initJPushConfig();// 极光推送
		initCrashConfig();

		initService();// 启动语音服务
	}

	private void initCrashConfig() {
		// 初始化崩溃统计
		CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", isDebug);
	}

	private void initNetWorkConfig() {
		SystemUtil.initNetWorkType();
		// NoHttp
		NoHttp.initialize(this);
		Logger.setTag("NoHttpSample");
		Logger.setDebug(isDebug);// 调试模式开关
	}

	/**
	 * 初始化极光推送配置
	 */
	private void initJPushConfig() {
		JPushInterface.setDebugMode(isDebug);
		JPushInterface.init(this);
		uuid = new DeviceUuidFactory(this).getDeviceUuid().toString();
		uuid = uuid.replace("-", "");
		LogUtil.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>极光推送标示:" + uuid);
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, uuid));
	}

	/**
	 * 系统配置
	 */
	private void initSystemConfig() {
		// 调试模式下启用内存泄漏检测
		if (MyUtil.isApkDebugable(this)) {
			LeakCanary.install(this);
		} else {
			isDebug = false;
		}
		Log.e("DEBUG", "是否是DEBUG模式:" + (isDebug));
		FileUtil.initCacheImage();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
		// 初始化工具类
		LogUtil.init();
		LogUtil.isOutPutLog = isDebug;
		LogUtil.isWriteToFile = isDebug;

		MToast.init(R.layout.toast_view, R.id.toastTxv);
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

	public Business getUser_business() {
		if (user_business == null) {
			LogUtil.e(">>>>>>>>>>>>读取缓存数据");
			String obj_str = SharedPreferencesUtil.getStringByKey("user_pusher", this);
			if (obj_str != null) { // 读取到了保存的对象
				Object obj = MyUtil.StringToObj(obj_str);
				if (obj != null)
					user_business = (Business) obj;
			}
		}
		return user_business;
	}

	public void setUser_business(Business user_business) {
		this.user_business = user_business;
		SharedPreferencesUtil.save("user_pusher", MyUtil.ObjToString(user_business), this);
	}

	/**
	 * 登出
	 */
	public void LogOut_Shop() {
		this.user_business = null;
		ActivityManager.getInstance().exitAllActivity();
		// 清除缓存的用户登录信息
		SharedPreferencesUtil.removeKey(this, "user_pusher");
		SharedPreferencesUtil.removeKey(this, "autoPrint");
		LogUtil.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>停止极光推送");
		JPushInterface.stopPush(this);// 停止极光推送

	}

	public void stopAllService() {
		Intent startIntent = new Intent(this, MusicService.class);
		stopService(startIntent);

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
				LogUtil.e(">>>>> " + logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 1s.";
				Log.i("cmd", logs);
				if (MyUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
				} else {
					Log.i("cmd", "No network");
				}

				break;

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
