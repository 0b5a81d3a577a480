/*
 * Sets up the process when it starts: logging, Facebook, tracking and remote config (skipped under
 * Robolectric), beacons, a shared GmpConfig, Fabric with Twitter and Crashlytics, an API context,
 * app state monitoring and a preference listener, and finally stores the application context
 * statically. Afterwards it keeps GmpConfig's disabled features in step with the
 * "disabledFeatures" preference. As ConfigTask.TrackingListener it forwards events to Analytics
 * and saves the category as the tracking id. Order matters where later steps read what earlier
 * ones set; for example, GmpConfig exists before the listener that updates it is registered.
 */
package mobi.zennotix.android.pellatix.adw.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import androidx.multidex.MultiDexApplication;

import be.pellatix.android.news.mobilead.R;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.api.holder.ApiContextHolder;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;
import mobi.zennotix.android.pellatix.adw.utils.FeatureUtils;
import mobi.zennotix.android.pellatix.adw.utils.OnboardingState;
import mobi.zennotix.android.pellatix.adw.utils.ProfileActions;
import mobi.zennotix.android.pellatix.adw.utils.analytics.Analytics;
import mobi.zennotix.android.pellatix.adw.utils.analytics.AppTracker;
import mobi.zennotix.android.pellatix.adw.utils.analytics.AppTrackerCallback;
import mobi.zennotix.android.pellatix.adw.utils.analytics.GmpTracker;
import mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingCallback;
import mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelper;
import mobi.zennotix.android.pellatix.adw.utils.analytics.TrackingHelperImpl;
import mobi.zennotix.android.pellatix.adw.utils.analytics.VisitTracker;
import mobi.zennotix.android.pellatix.adw.utils.analytics.VisitTrackerImpl;
import mobi.zennotix.beacons.sdk.BackgroundFetchStrategy;
import mobi.zennotix.beacons.sdk.ITPBeacon;
import mobi.zennotix.pellatix.core.tasks.ConfigTask;
import mobi.zennotix.pellatix.gmp.GmpConfig;

import rx.Observable;

public class AdwApplication extends MultiDexApplication implements SharedPreferences.OnSharedPreferenceChangeListener, ConfigTask.TrackingListener {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private ProfileActions profileActions;
    /**
     * Public so other code can subscribe to the monitor's Observable set up in onCreate.
     */
    public Observable<com.c.a.a_2> lazyComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init();

        // facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Runs after sdkInitialize, because the Facebook SDK has to be initialised before its app
        // events are used.
        AppEventsLogger.activateApp(this);

        // Robolectric reports "robolectric" as Build.FINGERPRINT, so under its tests Analytics,
        // the trackers and ConfigTask are never set up.
        final boolean isRobolectric = "robolectric".equals(Build.FINGERPRINT);
        if (!isRobolectric) {
            final String appName = getString(R.string.tracking_appname);
            Analytics.init(appName, new TrackingCallback(this));

            AppTracker.callback = new AppTrackerCallback(this);
            AppTracker.appName = appName;

            TrackingHelper.instance = new TrackingHelperImpl(this);
            VisitTracker.instance = new VisitTrackerImpl(this);

            // The application is passed both as context and as the listener; trackEvent and
            // resetTracking below are the callbacks it receives.
            new ConfigTask(this, this).execute();
        }

        // init beacons
        ITPBeacon
                .getConfiguration()
                .setAppKey("YOUR_BEACONS_APP_KEY")
                .setDefaultNotificationIcon(R.drawable.ic_notifications_white_24dp)
                .enableBackgroundFetch(true, BackgroundFetchStrategy.LOW_IMPACT)
                .init(this);

        // start beacons when enabled
        if (AppPreferences.isBeaconEnabled(this)) {
            // The beacon configuration is initialised in every case, but beacons start only when
            // the preference is on.
            ITPBeacon.getConfiguration().start(this);
        }

        // init gmp
        final GmpTracker gmpTracker = new GmpTracker();
        // The builder's fields are set one by one and then copied into the GmpConfig made below;
        // environment is not set here, so the builder's own value is passed on.
        final GmpConfig.Builder gmpConfigBuilder = GmpConfig.builder(this, "YOUR_GMP_API_KEY", "YOUR_GMP_API_SECRET");
        gmpConfigBuilder.logoRes = R.drawable.logo_publication;
        gmpConfigBuilder.primaryColor = R.color.primary;
        gmpConfigBuilder.pollColor = R.color.poll_blue;
        // Read once here; onSharedPreferenceChanged refreshes it whenever that preference changes.
        gmpConfigBuilder.disabledFeatures = FeatureUtils.getDisabledFeatures(this);
        gmpConfigBuilder.termsPath = getString(R.string.url_path_terms_and_conditions);
        gmpConfigBuilder.termsTitle = getString(R.string.title_terms_and_conditions);
        gmpConfigBuilder.privacyUrl = getString(R.string.url_privacy_policy);
        gmpConfigBuilder.appName = getString(mobi.zennotix.beacons.sdk.R.string.app_name);
        final Context applicationContext = getApplicationContext();
        gmpConfigBuilder.customerServiceUrl = String.format(applicationContext.getString(R.string.url_path_customer_service),
                "http://" + applicationContext.getString(R.string.WEBSITE_HOST_NAME_WWW));
        gmpConfigBuilder.appName = getString(mobi.zennotix.beacons.sdk.R.string.app_name);
        gmpConfigBuilder.mailPassIcon = R.drawable.mail_pass;
        gmpConfigBuilder.mailIcon = R.drawable.mail;
        gmpConfigBuilder.lockIcon = R.drawable.lock;
        gmpConfigBuilder.errorIcon = R.drawable.icon_loginfail;
        gmpConfigBuilder.profileIcon = R.drawable.icon_profile;
        gmpConfigBuilder.tracker = gmpTracker;

        GmpConfig.setInstance(new GmpConfig(gmpConfigBuilder.context, gmpConfigBuilder.apiKey,
                gmpConfigBuilder.apiSecret, gmpConfigBuilder.environment, gmpConfigBuilder.logoRes,
                gmpConfigBuilder.primaryColor, gmpConfigBuilder.pollColor, gmpConfigBuilder.disabledFeatures,
                gmpConfigBuilder.termsPath, gmpConfigBuilder.termsTitle, gmpConfigBuilder.privacyUrl,
                gmpConfigBuilder.customerServiceUrl, gmpConfigBuilder.appName, gmpConfigBuilder.errorIcon,
                gmpConfigBuilder.profileIcon, gmpConfigBuilder.lockIcon, gmpConfigBuilder.mailPassIcon,
                gmpConfigBuilder.mailIcon, gmpConfigBuilder.tracker));

        // fabric + twitter + crashlytics
        final TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        // debuggable(false) makes the Fabric kits run without debug output, whatever the build
        // type.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Twitter(authConfig), new Crashlytics())
                .debuggable(false)
                .build());

        // application context holder
        if (OnboardingState.isCompleted()) {
            // Set only once onboarding is done, and with the base context rather than the
            // application context.
            ApiContextHolder.context = getBaseContext();
        }

        // app state monitoring: activity lifecycle, ui hidden and screen off
        final com.c.a.c_2 appStateMonitor = new com.c.a.c_2(this);
        final com.c.a.a.a_2 recognizer = appStateMonitor.a;
        final Application application = appStateMonitor.d;
        recognizer.e = appStateMonitor.b;
        application.registerActivityLifecycleCallbacks(recognizer.a);
        application.registerComponentCallbacks(recognizer.b);
        application.registerReceiver(recognizer.c, new IntentFilter("android.intent.action.SCREEN_OFF"));
        // The if keeps an Observable the monitor already holds, so at most one is created per
        // monitor.
        if (appStateMonitor.e == null) {
            appStateMonitor.e = Observable.create(new com.c.a.a.b.a_2(appStateMonitor));
        }
        this.lazyComponent = appStateMonitor.e;

        profileActions = new ProfileActions(this);

        // Registered after GmpConfig.setInstance, so onSharedPreferenceChanged always finds an
        // instance to update.
        AppPreferences.registerListener(this, this);

        DisplayUtils.init(this);

        appContext = getApplicationContext();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Changes to any other key are ignored.
        if ("disabledFeatures".equals(key)) {
            GmpConfig.getInstance().disabledFeatures = FeatureUtils.getDisabledFeatures(this);
        }
    }

    /**
     * Returns null if called before onCreate has finished.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public final void trackEvent(final String category, final String action) {
        // For ("menu", "open"), this tracks menu/open and stores "menu" as the tracking id.
        Analytics.track(this, category, action);
        AppPreferences.setTrackingId(this, category);
    }

    @Override
    public final void resetTracking() {
        // Tracks an empty category and action and sets the stored tracking id to "", replacing the
        // one trackEvent saved.
        Analytics.track(this, "", "");
        AppPreferences.setTrackingId(this, "");
    }
}
