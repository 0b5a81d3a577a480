/*
 * Broadcast receiver that opens the URL passed in the "url" extra with whatever app handles it.
 * While the keyguard restricts input, it opens nothing and instead re-sends the same intent to
 * itself through an AlarmManager alarm one second later. It counts attempts in an intent extra and
 * gives up after ten retries. Once the device is unlocked, it builds an ACTION_VIEW intent and
 * starts it only if some activity resolves it.
 */
package mobi.zennotix.beacons.sdk.broadcastreceivers;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Opens a url in the browser; while the device is locked, the launch is retried a limited number of times.
 */
public class BrowserReceiver extends BroadcastReceiver {

    /**
     * Together with the one-second interval, this gives up after roughly ten seconds of retrying
     * while locked.
     */
    private static final int NUMBER_OF_LAUNCH_TRIES = 10;
    private static final int LAUNCH_INTERVAL_IN_SECONDS = 1;
    /**
     * Extra key holding how many retries have already been scheduled. It is absent on the first
     * delivery.
     */
    private static final String LOCK_LAUNCH_TRY = "lockLaunchTry";
    private static final String LOG_TAG = "Harald-" + BrowserReceiver.class.getSimpleName();

    /**
     * Extra key that senders use for the URL string, as ActionExecutor.tryUrl does.
     */
    public static final String URL = "url";

    @Override
    public void onReceive(Context context, Intent intent) {
        final KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.inKeyguardRestrictedInputMode()) {
            // Trace: the first delivery has no extra, so 0 becomes 1 and a retry carrying 1 is
            // scheduled. The delivery carrying 10 computes 11, which is greater than 10, so it
            // stops. That makes 11 locked deliveries and 10 alarms in total.
            int lockLaunchTry = intent.getIntExtra(LOCK_LAUNCH_TRY, 0);
            lockLaunchTry = lockLaunchTry + 1;

            if (lockLaunchTry > NUMBER_OF_LAUNCH_TRIES) {
                Log.d(LOG_TAG, String.format("Tried to launch the browser for %s times, but the device is still locked. Over and out.", NUMBER_OF_LAUNCH_TRIES));
            }
            // try again after some time
            else {
                intent.putExtra(LOCK_LAUNCH_TRY, lockLaunchTry);
                // Wall-clock milliseconds, matching the RTC_WAKEUP alarm type below.
                long startTimeInMillis = Calendar.getInstance().getTimeInMillis() + (LAUNCH_INTERVAL_IN_SECONDS * 1000);

                AlarmManager manager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses a matching pending
                // intent and replaces its extras with the new try count.
                PendingIntent sender = PendingIntent.getBroadcast(context,
                        1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // RTC_WAKEUP fires even if the device is asleep, so the retry is not deferred
                // until wake-up.
                manager.set(AlarmManager.RTC_WAKEUP, startTimeInMillis, sender);

                Log.d(LOG_TAG, String.format("Launching browser again in %s second", LAUNCH_INTERVAL_IN_SECONDS));
            }
        } else {
            String url = intent.getStringExtra(URL);

            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
            // non-activity context.
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webIntent.setData(Uri.parse(url));

            // A null result means no installed app handles the URI. Starting it anyway would throw
            // ActivityNotFoundException, so the launch is skipped and only logged.
            if (context.getPackageManager().resolveActivity(webIntent, 0) != null) {
                context.startActivity(webIntent);
                Log.userLog(LOG_TAG, "Show default webview");
            } else {
                Log.userLog(LOG_TAG, "Abort webview: calling this url will cause a crash, probably the app to view this intent is not installed");
            }
        }

    }
}
