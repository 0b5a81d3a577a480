/*
 * Handles the scheduled background fetch job. When BackgroundFetchChecker allows it, it starts the
 * beacon service and schedules the next fetch from the current configuration. Otherwise nothing is
 * rescheduled here. All work happens synchronously, so the job is finished before onStartJob
 * returns.
 */
package mobi.zennotix.beacons.sdk.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import mobi.zennotix.beacons.sdk.BackgroundFetchChecker;
import mobi.zennotix.beacons.sdk.BackgroundFetchScheduler;
import mobi.zennotix.beacons.sdk.BeaconServiceManager;
import mobi.zennotix.beacons.sdk.ITPBeacon;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Runs when the background fetch job fires, and restarts the beaconservice when eligible.
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SyncJobService extends JobService {

    public static final String logTag = "Harald-" + SyncJobService.class.getSimpleName();
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.userLog(logTag, "Background fetch triggered");

        if (BackgroundFetchChecker.isEligible(this)) {
            BeaconServiceManager.getInstance().start(this, ITPBeacon.getConfiguration(), 3);
            // Rescheduling happens only in the eligible branch.
            BackgroundFetchScheduler.schedule(this, ITPBeacon.getConfiguration().isBackgroundFetchEnabled(this), ITPBeacon.getConfiguration().getBackgroundFetchStrategy(this));
        }
        // Passing false means the system does not retry this run.
        jobFinished(params, false);

        // Returning false tells the system that no work is still running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true;
    }
}
