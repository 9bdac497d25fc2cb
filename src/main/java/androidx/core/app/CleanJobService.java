package androidx.core.app;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.daldania.basecommon.utils.CommonLog;

import java.util.concurrent.TimeUnit;

/**
 * 功能：android.app 5.0及以上采用此方式优化service
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CleanJobService extends JobService {


    public static final int JOB_ID = 1000;
    /**
     * Five seconds expressed in milliseconds, 5000.
     */
    public static final long PERIODIC = TimeUnit.SECONDS.toMillis(5L);

    public static void scheduleService(Context context) {
        CommonLog.logDebug("CleanJobService scheduleService");
        JobScheduler scheduler =  (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            ComponentName componentName =
                    new ComponentName(context, CleanJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName)
                    .setPersisted(true);
            // Before N the job repeats by itself. From N on it runs once after this delay, and
            // onStartJob schedules it again to keep repeating.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setPeriodic(PERIODIC);
            } else {
                builder.setMinimumLatency(PERIODIC);
            }
            try {
                // Scheduling with the same JOB_ID replaces any pending job, so repeated calls
                // leave only one.
                scheduler.schedule(builder.build());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopScheduleService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(JOB_ID);
        }
    }


    @Override
    public void onCreate(){
        super.onCreate();
        CommonLog.logDebug("CleanJobService onCreate");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        CommonLog.logDebug("CleanJobService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent,flags,startId);
        CommonLog.logDebug("CleanJobService onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CommonLog.logDebug("CleanJobService onStartJob");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // This keeps the N-and-later loop going, because each run is one-shot.
            scheduleService(getApplicationContext());
        }
        CleanService.start(getApplicationContext());
        // Returning false marks the work finished at once, so the started service is not awaited.
        return false;
    }

    /**
     * 当系统接收到一个取消请求时被调用。
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        CommonLog.logDebug("CleanJobService onStopJob");
        // Returning false tells the system not to retry this run.
        return false;
    }
}
