/*
 * Job service that runs the periodic job KeepAliveManager schedules. On each start, if a user
 * session can be restored, it starts KeepLiveService when that service is not already running. It
 * then restarts push through the vendor channel, chosen the same way KeepAlarmReceiver chooses it.
 * All work runs synchronously inside onStartJob.
 */
package com.lantera.shopmanager.core.daemon;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.push.channel.XiaomiPushChannel;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.LogUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KeepJobSchedulerService extends JobService {

    private static volatile Service serviceInstance = null;
    private PushChannel pushChannel;//推送通道
    private boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (SessionManager.getInstance().restoreUserInfo()) {
            if (!AppUtils.isServiceRunning(getApplicationContext(), KeepLiveService.class.getName())) {
                Intent intent = new Intent(this, KeepLiveService.class);
                startService(intent);
            }
            startKeepChannel(getApplicationContext());
        }
        // Returning false tells the system that no work continues on another thread, so the job
        // counts as finished and no jobFinished call is needed.
        return false;
    }

    private void startKeepChannel(Context context) {
        if (pushChannel == null) {
            if (AppUtils.isXiaomi()) {
                pushChannel = new XiaomiPushChannel();
            } else {
                pushChannel = new GeTuiPushChannel();
            }
        }
        pushChannel.restartPush(context);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>停止工作");
        // Returning false asks the system not to reschedule this run after an early stop.
        return false;
    }
}
