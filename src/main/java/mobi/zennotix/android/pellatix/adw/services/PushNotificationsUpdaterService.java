/*
 * Schedules and runs a one-off background job that refreshes the push registration through
 * PushManager. scheduleUpdate queues the task with GcmNetworkManager, which later starts this
 * service and calls onRunTask. onRunTask starts the update and logs its result through a local
 * observer.
 */
package mobi.zennotix.android.pellatix.adw.services;

import android.content.Context;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;
import mobi.zennotix.android.pellatix.adw.utils.PushManager;

public class PushNotificationsUpdaterService extends GcmTaskService {

    public static void scheduleUpdate(final Context context) {

        // The window of 1800 to 86400 seconds makes the job run between thirty minutes and one day
        // after scheduling, and only with a network connection. The task is kept across reboots,
        // and setUpdateCurrent replaces an already queued task with the same tag instead of adding
        // a second one.
        final OneoffTask oneoffTask = new OneoffTask.Builder()
                .setService(PushNotificationsUpdaterService.class)
                .setExecutionWindow(1800L, 86400L)
                .setTag("Update push notifications state")
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setUpdateCurrent(true)
                .build();

        GcmNetworkManager.getInstance(context).schedule(oneoffTask);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {

        final DefaultObserver<PushRegistrationResult> observer = new DefaultObserver<PushRegistrationResult>() {

            @Override
            public void onNext(final PushRegistrationResult pushRegistrationResult) {

                Logger.info("PushNotif", String.format("[InstanceIDListenerService] %s for push notifications",
                        pushRegistrationResult.result));
            }

            @Override
            public void onError(final Throwable throwable) {

                Logger.error("PushNotif",
                        String.format("[InstanceIDListenerService] (Un)Registering for push notifications failed: %s",
                        throwable.getMessage()), throwable);
            }

        };

        PushManager.getInstance(this).updateRegistration(observer);

        // 0 is GcmNetworkManager.RESULT_SUCCESS. It is returned without waiting for the outcome of
        // the update, so this result never asks for a reschedule.
        return 0;
    }

}
