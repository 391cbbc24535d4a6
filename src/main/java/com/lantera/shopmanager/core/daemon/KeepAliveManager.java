/*
 * Process-wide singleton that schedules periodic wake-ups and shows a keep-live activity while the
 * screen is off. init must run first, because it stores the application context and sets the
 * static started flag. Until then, scheduleKeepAlive, launchKeepLiveActivity and stopKeepAlive do
 * nothing. On API 21 and above the wake-ups go through JobScheduler and run
 * KeepJobSchedulerService; below that they go through KeepAliveHelper. KeepLiveReceiver calls
 * launchKeepLiveActivity and stopKeepAlive from screen events.
 */
package com.lantera.shopmanager.core.daemon;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lantera.shopmanager.AppContext;
import com.lantera.shopmanager.manager.KeepAliveHelper;

public class KeepAliveManager {

    private static KeepAliveManager instance;//辅助管理类
    private Context appContext;
    private static boolean started = false;
    private KeepAliveListener listener;
    /**
     * Ten minutes: 10 * 60 * 1000 = 600000 ms, used as the periodic interval of the scheduled job.
     */
    private long jobIntervalMs = 10 * 60 * 1000;

    public static KeepAliveManager getInstance() {
        if (instance == null) {
            instance = new KeepAliveManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        started = true;
        scheduleKeepAlive();
    }

    public void startKeepAlive() {
        scheduleKeepAlive();
    }

    private void scheduleKeepAlive() {
        if (started) {
            // SDK_INT > 20 means API 21 (Lollipop) or later, the first level that has
            // JobScheduler.
            if (Build.VERSION.SDK_INT > 20) {
                // Takes its package name and system service from the AppContext singleton, not
                // from the stored appContext.
                scheduleJobService(AppContext.getInstance());
            } else {
                KeepAliveHelper.getInstance().schedule(appContext);
            }
        }
    }

    public void launchKeepLiveActivity() {
        if (started) {
            Context context = AppContext.getInstance();
            if (context != null) {
                Intent intent = new Intent();
                intent.setClass(context, KeepLiveActivity.class);
                // NEW_TASK is required here because the activity is started from a context that is
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void stopKeepAlive() {
        // The listener is cleared right after it is notified, so repeated screen-on or unlock
        // events reach it at most once until setListener registers another.
        if (started && listener != null) {
            listener.onKeepAliveStop();
            listener = null;
        }
    }

    public void setListener(KeepAliveListener listener) {
        this.listener = listener;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJobService(Context context) {
        ComponentName serviceComponent = new ComponentName(context.getPackageName(), KeepJobSchedulerService.class.getName());
        // Job id 1 is fixed, so scheduling again replaces the earlier job instead of adding a
        // second one.
        JobInfo.Builder builder = new JobInfo.Builder(1, serviceComponent);
        builder.setPeriodic(jobIntervalMs);
        // A persisted job survives a reboot; JobScheduler requires the RECEIVE_BOOT_COMPLETED
        // permission for this.
        builder.setPersisted(true);
        // The job runs only while the device is idle, so it can fire far less often than the
        // ten-minute interval.
        builder.setRequiresDeviceIdle(true);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelJobs(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // cancelAll removes every job this app has scheduled, not only the job with id 1.
            jobScheduler.cancelAll();
        }
    }

    public interface KeepAliveListener {
        void onKeepAliveStop();
    }
}
