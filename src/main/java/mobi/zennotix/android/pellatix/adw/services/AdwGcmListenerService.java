/*
 * Handles GCM messages delivered to this listener service and acts only on the message
 * "tokenRefreshed", which makes PushManager update the push registration. Any other message is
 * just logged with its sender. registrationObserver logs the outcome of that update, with success
 * as info and failure as a warning carrying the error message.
 */
package mobi.zennotix.android.pellatix.adw.services;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import rx.Observer;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;
import mobi.zennotix.android.pellatix.adw.utils.PushManager;

public class AdwGcmListenerService extends GcmListenerService {

    // =========================================================================
    // Methods
    // =========================================================================

    // =========================================================================
    // GcmListenerService
    // =========================================================================

    @Override
    public void onMessageReceived(final String from, final Bundle data) {

        // An empty bundle is ignored entirely, so nothing is logged for it.
        if (!data.isEmpty()) {
            final String message = data.getString("message");
            Logger.debug("PushNotif", String.format("received push notification %s", message));
            // Calling equals on the literal keeps a missing message from throwing.
            if ("tokenRefreshed".equals(message)) {
                // The outcome of the update arrives at registrationObserver, which only logs it.
                PushManager.getInstance(this).updateRegistration(registrationObserver);
            } else {
                Logger.info("PushNotif", String.format("received unsupported gcm message in AdwGcmListenerService: %s", from));
            }
        }
    }

    // =========================================================================
    // Callbacks
    // =========================================================================

    private final Observer<PushRegistrationResult> registrationObserver =
            new DefaultObserver<PushRegistrationResult>() {

                @Override
                public void onNext(final PushRegistrationResult pushRegistrationResult) {

                    Logger.info("PushNotif", String.format("[InstanceIDListenerService] %s for push notifications",
                            pushRegistrationResult.result));
                }

                @Override
                public void onError(final Throwable throwable) {

                    // Failures are only logged, and no retry is attempted from this service.
                    Logger.warn("PushNotif", String.format("[InstanceIDListenerService] (Un)Registering for push notifications failed: %s",
                            throwable.getMessage()));
                }
            };
}
