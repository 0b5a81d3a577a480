package mobi.zennotix.beacons.sdk;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import mobi.zennotix.beacons.sdk.services.SyncJobService;

/**
 * Schedules the periodic background fetch ({@link SyncJobService}) or cancels it. The strategy sets
 * how often: every 6 hours at low impact, every hour at medium, every 15 minutes at high.
 */
public final class BackgroundFetchScheduler {

    public static final int JOB_ID = 0x4a7b;

    private BackgroundFetchScheduler() {
    }

    public static void schedule(final Context context, final boolean enabled, final BackgroundFetchStrategy strategy) {
        final JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (!enabled) {
            scheduler.cancel(JOB_ID);
            return;
        }
        final long period;
        switch (strategy == null ? BackgroundFetchStrategy.LOW_IMPACT : strategy) {
            case HIGH_IMPACT:
                period = 15 * 60 * 1000L;
                break;
            case MEDIUM_IMPACT:
                period = 60 * 60 * 1000L;
                break;
            default:
                period = 6 * 60 * 60 * 1000L;
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, SyncJobService.class))
                .setPeriodic(period)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }
}
