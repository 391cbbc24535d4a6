/*
 * Keeps one process-wide registry of live activities, each mapped to a caller-supplied state
 * string, and finishes them in bulk on request. Callers get the singleton from getInstance,
 * register activities with addActivity and drop them with removeActivity. The exit methods walk
 * the same map and call finish on every entry that is not already finishing. The two
 * exitAllActivity variants do the walk on a new thread, while exitAllAcitivty and exitSytem do it
 * on the caller's thread. isAppAlive is a static check against the system's running processes and
 * never touches the registry.
 */
package com.lantera.shopmanager.util;

import android.app.Activity;
import android.content.Context;

import com.belsatra.repository.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/** @Description:(acitivty管理类) */
public final class ActivityManager {
	/**
	 * Created lazily on the first getInstance call; getInstance is synchronized, so concurrent
	 * first calls still share one object.
	 */
	private static ActivityManager instance;
	/**
	 * Adding an activity that is already present replaces its state string instead of adding a
	 * second entry.
	 */
	private Map<Activity, String> curActivityStateMap = new HashMap<Activity, String>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/** @Description:(添加activity到列表) */
	public void addActivity(Activity activity, String state) {
		curActivityStateMap.put(activity, state);
	}

	/** @Description:(删除activity从列表) */
	public void removeActivity(Activity activity) {
		// Removing an activity that was never registered, or removing from an empty map, leaves
		// the map unchanged.
		if (curActivityStateMap != null && !curActivityStateMap.isEmpty()) {
			if (curActivityStateMap.containsKey(activity)) {
				curActivityStateMap.remove(activity);
			}
		}
	}

	/** @Description:(获得所有activity的列表) */
	public Map<Activity, String> getALlActvityMap() {
		// Returns the registry field itself, so anything the caller adds or removes changes the
		// registry directly.
		return curActivityStateMap;
	}

	/** @Description:(在新线程中关闭所有activity) */
	public void exitAllActivity() {
		try {
			// This method returns right after start, so entries may still be in the map when the
			// caller continues; the map is cleared only after the loop has finished every entry.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// 遍历Map集合
					Set<Entry<Activity, String>> activitySet = curActivityStateMap
							.entrySet();
					Iterator<Entry<Activity, String>> it = activitySet
							.iterator();
					while (it.hasNext()) {
						Entry<Activity, String> entry = it.next();
						Activity tempActivity = entry.getKey();
						// Activities that are already finishing are skipped, so finish is not
						// called on them again.
						if (tempActivity != null && !tempActivity.isFinishing()) {
							tempActivity.finish();
						}
					}
					curActivityStateMap.clear();
				}
			});
			thread.start();
		} catch (Exception e) {
		}
	}

	/** @Description:(关闭除了指定activity以外的所有Activity) */
	public void exitAllActivity(final Activity... exceptActivitys) {
		try {
			// Unlike the no-argument overload, join makes the caller wait until the walk is done,
			// so on return only the excepted activities are left in the map.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					// 遍历Map集合
					Set<Entry<Activity, String>> activitySet = curActivityStateMap
							.entrySet();
					Iterator<Entry<Activity, String>> it = activitySet
							.iterator();
					while (it.hasNext()) {
						Entry<Activity, String> entry = it.next();
						Activity activity = entry.getKey();
						boolean isNeedFinish = true;
						// Matching is by reference, not equals. An empty exceptActivitys array
						// therefore finishes and removes every entry.
						for (Activity exceptActivity : exceptActivitys) {
							if (exceptActivity == activity) {
								isNeedFinish = false;
								break;
							}
						}
						if (isNeedFinish) {
							if (activity != null && !activity.isFinishing()) {
								activity.finish();
							}
							// Entries are removed through the iterator, so the map can shrink
							// during the walk; excepted activities stay registered.
							it.remove();
						}
					}
				}
			});
			thread.start();
			thread.join();
		} catch (Exception e) {
		}
	}

	/*
	 * 关闭所有属于指定类的Activity，exceptActivity除外
	 */
	public void exitAllAcitivty(Activity exceptActivity , Class<?> activityClasses) {
			// 遍历Map集合
		    Set<Entry<Activity,String>> activitySet = curActivityStateMap.entrySet();
	        Iterator<Entry<Activity,String>> it = activitySet.iterator();
	        while (it.hasNext()) {
	            Entry<Activity, String> entry = it.next();
	            Activity activity = entry.getKey();
	            boolean isNeedFinish = true;
	            if(exceptActivity ==activity){
	                isNeedFinish = false;
	            }
	            else if (!activity.getClass().getName().equals(activityClasses.getName())){
	                isNeedFinish = false;
	            }
	            if(isNeedFinish){
	                if(null != activity && !activity.isFinishing()){
	                	activity.finish();
	                }
	                it.remove();
	            }
	        }	
		
	}
	
	/** @Description:(关闭所有Activity，退出系统) */
	public void exitSytem(Context context, boolean isExitService) {
		// 遍历Map集合
		Set<Entry<Activity, String>> activitySet = curActivityStateMap
				.entrySet();
		// Runs on the caller's thread, so the registry is already empty when this method returns.
		Iterator<Entry<Activity, String>> it = activitySet.iterator();
		while (it.hasNext()) {
			Entry<Activity, String> entry = it.next();
			Activity tempActivity = entry.getKey();
			if (tempActivity != null && !tempActivity.isFinishing()) {
				tempActivity.finish();
			}
		}
		curActivityStateMap.clear();
	}


	/**
	 * Returns true when any running process's name equals this app's package name. Returns false
	 * when the system service is unavailable or no name matches.
	 */
	public static boolean isAppAlive(Context context) {
		android.app.ActivityManager am = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<android.app.ActivityManager.RunningAppProcessInfo> tasks = am
					.getRunningAppProcesses();
			for (android.app.ActivityManager.RunningAppProcessInfo info : tasks) {
				LogUtils.log("processName:>>>>>>" + info.processName);
				if (info.processName.equals(context.getPackageName())) {
					LogUtils.log("processName:" + context.getPackageName());
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
}
