/*
 * Keeps one shared instance, built from the application context on the first getInstance call.
 * updateRegistration fetches the instance ID token for the sender ID, pairs it with the current
 * push preference, sends it to the API's register call and hands the result, or any error, to the
 * observer.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.Callable;

import be.pellatix.android.news.mobilead.R;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.models.notifications.PushRegistration;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;

/**
 * The device's push registration with the news API: its instance ID token, registered while push
 * notifications are on and unregistered while they are off. The outcome goes to the observer on
 * the main thread.
 */
public final class PushManager {

    /**
     * Created once; later getInstance calls ignore the context they pass.
     */
    private static PushManager instance;

    private final Context context;

    private PushManager(final Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(final Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void updateRegistration(final Observer<PushRegistrationResult> observer) {
        // fromCallable defers the token fetch until subscription; an exception thrown inside it,
        // such as a failed token request, reaches the observer's onError instead of the caller.
        Observable.fromCallable(new Callable<PushRegistration>() {
            @Override
            public PushRegistration call() throws Exception {
                final PushRegistration registration = new PushRegistration();
                registration.token = InstanceID.getInstance(context)
                        .getToken(context.getString(R.string.gcm_defaultSenderId), "GCM");
                registration.enabled = AppPreferences.isPushEnabled(context);
                return registration;
            }
        }).flatMap(new Func1<PushRegistration, Observable<PushRegistrationResult>>() {
            @Override
            public Observable<PushRegistrationResult> call(final PushRegistration registration) {
                // The API's observable is flattened into the chain, so the observer receives the
                // registration result, not the registration sent.
                return ApiClient.getInstance(context).service.register(registration);
            }
        }).compose(new RxTransformers.SchedulerTransformer<PushRegistrationResult>())
                .subscribe(observer);
    }
}
