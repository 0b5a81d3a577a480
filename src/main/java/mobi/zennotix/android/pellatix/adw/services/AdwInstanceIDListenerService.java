/*
 * Reacts to a refresh of the instance ID token by asking PushManager to update the push
 * registration. The outcome reaches registrationObserver, which logs a success as info and a
 * failure as a warning with the error message. Nothing else is done with either result.
 */
package mobi.zennotix.android.pellatix.adw.services;

import com.google.android.gms.iid.InstanceIDListenerService;

import rx.Observer;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;
import mobi.zennotix.android.pellatix.adw.utils.PushManager;

public class AdwInstanceIDListenerService extends InstanceIDListenerService {

    // =========================================================================
    // Methods
    // =========================================================================

    // =========================================================================
    // InstanceIDListenerService
    // =========================================================================

    @Override
    public void onTokenRefresh() {

        // The observer is a field created with the service instance, so it exists by the time this
        // callback runs.
        PushManager.getInstance(this).updateRegistration(registrationObserver);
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

                    // Failures are only logged, and no retry is scheduled from here.
                    Logger.warn("PushNotif", String.format("[InstanceIDListenerService] (Un)Registering for push notifications failed: %s",
                            throwable.getMessage()));
                }
            };
}
