/*
 * Keeps one lazily created registry of live activities so the whole app can be closed at once.
 * Activities are added as they start and removed as they end. finishAll finishes every registered
 * activity that is not already finishing, then empties the registry. Adding the same activity
 * again only replaces its stored process name.
 */
package com.lantera.shopmanager.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * description：用于存储活动，以便方便地退出应用程序。
 */

public final class ActivityStack {
    private static ActivityStack instance;

    /**
     * 以活动为键存储
     */
    private Map<Activity, String> activities;

    private ActivityStack() {
        activities = new HashMap<Activity, String>();
    }

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 将新的活动添加到堆栈中
     */
    public void add(Activity activity, String processName) {
        activities.put(activity, processName);
    }

    /**
     * 从堆栈中移除指定的活动
     */
    public void remove(Activity activity) {
        // Returns at once on an empty registry; an activity that was never added is also ignored.
        if (activities == null || activities.isEmpty()) return;
        if (activities.containsKey(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 结束所有活动，退出应用程序
     */
    public void finishAll() {
        // HashMap order is unspecified, so activities are finished in no particular order.
        for (Map.Entry<Activity, String> entity : activities.entrySet()) {
            Activity activity = entity.getKey();
            if (activity == null) continue;
            if (!activity.isFinishing()) {
                activity.finish();
            }

        }
        activities.clear();
    }

}
