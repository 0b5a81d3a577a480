/*
 * Starts analytics and related SDKs at launch and reports device and user state to
 * AnalyticsService2 as properties or events. setupAnalytics adds the Firebase and logging
 * listeners and turns collection on. registerFeedbackService adds one more listener.
 * initializeTracking runs a suspend sequence that configures Crashlytics, ComScore, in-app
 * messaging and Facebook, then records widget, region, location, push token, font scale and push
 * opt-in state. syncPushOptIn also saves the last seen opt-in value in preferences to detect
 * changes across launches.
 */
package app.tracking

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import app.analytics.comscore.ComScoreAnalytics
import app.analytics.comscore.ComScoreInitializer
import analytics2.AnalyticsService2
import analytics2.FeedbackEventLogger
import analytics2.FirebaseEventLogger
import analytics2.LoggingEventLogger
import app.config.DataCollectionConfig
import app.privacy2.ConsentPurpose
import app.privacy2.PrivacySdkWrapper
import app.push.PushPreferences
import app.push.PushTokenStorage
import app.region.RegionRepository
import app.region.RegionRepositoryImpl
import app.remoteconfig.RemoteConfigUtils
import app.textsource.TextSourceHolder
import app.util.Constants
import com.facebook.FacebookSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.dallania.widgetnetbinnen.NetBinnenWidget
import com.pritefen.db.AppDatabase
import com.pritefen.extension.isLocationEnabled
import com.pritefen.extension.isMock
import feedback.LorroviaFeedbackService

class TrackingStarter(private val context: Context) {
    /**
     * Fetches the push token and passes it to the analytics service.
     */
    private suspend fun fetchPushToken() {
        // Returns without setting anything when the storage yields no token.
        val pushToken = PushTokenStorage().fetchToken() ?: return
        AnalyticsService2.setPushToken(pushToken)
    }

    /**
     * Try to store the push authorization status in the tracking sdk.
     * @param sharedPreferences Preferences the status is stored in
     * @param key Preference key of the status
     * @param permissionStatus false -> No authorization, true -> Push is authorized
     */
    private fun storePushAuthorization(
        sharedPreferences: SharedPreferences,
        key: String,
        permissionStatus: Boolean
    ){
        // The property key matches the event name.
        val eventProperties: HashMap<String, Any?> = hashMapOf("push_authorization_changed" to permissionStatus)

        AnalyticsService2.track(
            key =  "push_authorization_changed",
            analyticsMap = eventProperties
        )

        // The event is tracked before the value is saved, so the stored preference matches the
        // last reported status.
        sharedPreferences.edit().putBoolean(key, permissionStatus).apply()
    }

    /**
     * Update widget usage
     */
    private fun updateWidgetActive() {
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, NetBinnenWidget::class.java))
        // Any placed instance of the widget counts as active; zero ids gives "false".
        val active = ids.isNotEmpty()
        AnalyticsService2.setProperty("widget_active", active.toString())
    }

    /**
     * Sets the selected region on 1st startup.
     */
    private suspend fun setSelectedRegion() {
        val dao = AppDatabase.getDatabase(context).regionDao
        val regionRepository: RegionRepository = RegionRepositoryImpl(dao)
        // No region event is tracked when there is no active region.
        regionRepository.getActiveRegion()?.let {
            AnalyticsService2.trackRegionSelected(it.name)
        }
    }

    private fun logFontScale(context: Context) {
        // fontScale is the user's text size setting, for example 1.3 is reported as "1.3";
        // scaledDensity also reflects that scale on top of the screen density.
        val fontScale = context.applicationContext.resources.configuration.fontScale;
        val displayMetrics = context.applicationContext.resources.displayMetrics

        AnalyticsService2.setProperty("fontScale", fontScale.toString())
        AnalyticsService2.setProperty("scaledDensity", displayMetrics.scaledDensity.toString())
    }

    private fun registerConsentProvider() {
        // ConsentStringProvider fetches the TC string on each invocation instead of holding one
        // copy.
        TextSourceHolder.setSourceProvider(ConsentStringProvider)
    }

    /**
     * Logs whether the location consent is given.
     */
    private fun logLocationConsent() {
        val isLocationConsentGiven = context.isLocationEnabled()
        AnalyticsService2.setProperty(
            key = "isLocationConsentGiven",
            value = isLocationConsentGiven.toString()
        )
    }

    /**
     * Keeps the push optin in sync with OS
     */
    private fun syncPushOptIn() {
        val isNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        AnalyticsService2.setProperty("USER_PUSH_OPTIN_OS_LEVEL", isNotificationsEnabled.toString())

        val sharedPreferences = PushPreferences.getPreferences(context)
        // The OS-level property is set on every run, but the change event and the preference write
        // happen only when no value is stored yet or the stored value differs. For example, stored
        // true and notifications now off tracks push_authorization_changed=false and stores false.
        if(sharedPreferences.contains("USER_PUSH_OPTIN_OS_LEVEL")){
            if(sharedPreferences.getBoolean("USER_PUSH_OPTIN_OS_LEVEL", false) != isNotificationsEnabled) {
                storePushAuthorization(sharedPreferences, "USER_PUSH_OPTIN_OS_LEVEL", isNotificationsEnabled)
            }
        }
        else {
            storePushAuthorization(sharedPreferences, "USER_PUSH_OPTIN_OS_LEVEL", isNotificationsEnabled)
        }
    }

    /**
     * Wraps the feedback service in a FeedbackEventLogger so it is added to AnalyticsService2
     * alongside the other listeners.
     */
    fun registerFeedbackService(feedbackService: LorroviaFeedbackService) {
        AnalyticsService2.addListener(FeedbackEventLogger(feedbackService))
    }

    /**
     * Steps run in the order written and suspend on the region database read and the push token
     * fetch; an exception in one step stops the steps after it.
     */
    suspend fun initializeTracking() {
        // Set Crashlytics collection enabled
        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(true)

        // ComScore is created and initialised only when its remote flag is on.
        if(RemoteConfigUtils.getBoolean("FEATURE_COMSCORE", "enabled")){
            val comScoreInitializer = ComScoreInitializer(ComScoreAnalytics(context))
            comScoreInitializer.init()
        }

        // Track widget usage
        updateWidgetActive()

        // Initialize FIAM
        FirebaseInAppMessaging.getInstance().apply {
            // In-app messages are shown only when the remote flag is on and isMock returns false;
            // in every other case they are suppressed.
            val enrolledInABTest = RemoteConfigUtils.getBoolean("FEATURE_FIREBASE_IN_APP_MESSAGING", "enabled") && !"production".isMock()
            setMessagesSuppressed(!enrolledInABTest)
        }

        // FacebookSdk initialization
        val allowPersonalizedAds = PrivacySdkWrapper.isPurposeAllowed(ConsentPurpose.MARKETING)
        // Marketing consent drives all three Facebook switches and whether the SDK is fully
        // initialised, and it is also recorded as a string property.
        AnalyticsService2.setProperty("allow_personalized_ads", allowPersonalizedAds.toString())
        FacebookSdk.setAutoLogAppEventsEnabled(allowPersonalizedAds)
        FacebookSdk.setAutoInitEnabled(allowPersonalizedAds)
        FacebookSdk.setAdvertiserIDCollectionEnabled(allowPersonalizedAds)
        if (allowPersonalizedAds) {
            FacebookSdk.fullyInitialize()
        }

        // Register the consent string source
        registerConsentProvider()

        // Set the selected region
        setSelectedRegion()

        // Log the location consent
        logLocationConsent()

        // Fetch the push token
        fetchPushToken()

        Constants.doNothing()
        logFontScale(context)
        syncPushOptIn()
     }

    /**
     * Turns collection on both in DataCollectionConfig and in AnalyticsService2, and adds the
     * Firebase and logging listeners.
     */
    fun setupAnalytics() {
        // Data collection is always enabled.
        DataCollectionConfig.setEnabled(true)

        AnalyticsService2.addListener(FirebaseEventLogger(context))
        AnalyticsService2.addListener(LoggingEventLogger())
        AnalyticsService2.setCollectionEnabled(true)
    }

    /**
     * Implements a no-argument function type so it can be passed directly as a string source; each
     * call returns the current TC string from PrivacySdkWrapper.
     */
    private object ConsentStringProvider : () -> String {
        override fun invoke(): String {
            return PrivacySdkWrapper.getTcString()
        }
    }
}
