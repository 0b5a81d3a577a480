/*
 * Sets up the app process: onCreate runs a full setup in the main process and a reduced one in any
 * other process, then exposes the instance through getInstance. The main path fetches remote
 * config and registers themes, privacy, ads, user profile and tracking. It also configures the
 * MCDPG module, tracks the resumed activity and starts the feedback service on a main-thread
 * coroutine scope. Events from the widget and region modules are forwarded to the React Native
 * device event emitter. On low memory, the scope's running jobs and the game deeplink provider are
 * cancelled.
 */
package com.pritefen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import app.abtest.AbTestSourceRegistry
import base.BaseMainApplication
import app.experiments.ThumbnailSize
import app.experiments.overlayThumbnailSize
import app.games.GameDeeplinkProvider
import app.privacy2.PrivacySdkWrapper
import app.remoteconfig.RemoteConfigUtils
import app.tracking.TrackingConfig2
import app.tracking.TrackingStarter
import app.theming.ActivityThemeRegistrar
import authentication.AuthenticationService
import com.google.firebase.FirebaseApp
import com.pritefen.extension.isMainProcess
import com.pritefen.extension.updateDarkModeFromAppStartApp
import com.pritefen.mcdpg.CacAuthProvider
import com.pritefen.mcdpg.MCDPGSetup
import com.pritefen.mcdpg.PushSubscriptionProvider
import feedback.LorroviaFeedbackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ads.banner2.AdvertisementHandler
import androidx.multidex.MultiDex
import userprofile.UserProfileHandler
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import analytics2.AnalyticsService2
import regionui.RegionModuleInterface
import widget.AppWidgetModuleInterface

class MainApplication : BaseMainApplication(), AppWidgetModuleInterface, RegionModuleInterface {

    /**
     * Set on resume and cleared on pause, so it is null whenever no activity is in the foreground,
     * including between one activity pausing and the next resuming.
     */
    var currentActivity: Activity? = null
        private set

    /**
     * These lateinit providers are not assigned here. They must be set before setupMcdp runs and
     * before the feedback coroutine starts, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacAuthProvider: CacAuthProvider
    lateinit var pushSubscriptionProvider: PushSubscriptionProvider
    lateinit var gameDeeplinkProvider: GameDeeplinkProvider
    lateinit var feedbackService: LorroviaFeedbackService

    val config: AuthenticationService by lazy {
        AuthenticationService(applicationContext)
    }
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. Dispatchers.Main runs
     * each launched block on the main thread, queued after the current call.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Registration runs in the same coroutine, only after initFeedbackService completes.
     */
    private fun appendLorrovia(trackingStarter: TrackingStarter) {
        appScope.launch {
            feedbackService.initFeedbackService()
            trackingStarter.registerFeedbackService(feedbackService)
        }
    }

    private fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
            override fun onActivityPaused(activity: Activity) {
                currentActivity = null
            }
        })
    }

    /**
     * Every feature flag is read once here, so config values that change later do not reach the
     * module through this call. Login state and user id are passed as lambdas and read on each
     * use.
     */
    private fun setupMcdp() {
        MCDPGSetup().setup(
            context = applicationContext,
            brand = "ad",
            cacAuthProvider = cacAuthProvider,
            isLoggedInProvider = { config.isLoggedIn() },
            userIdProvider = { config.userId },
            gameDeeplinkProvider = gameDeeplinkProvider,
            pushSubscriptionProvider = pushSubscriptionProvider,
            isFavouritePodcastsEnabled = true,
            isFavouriteVideosEnabled = RemoteConfigUtils.getBoolean("FEATURE_VIDEO_FAVOURITES", "disabled"),
            isGamesDestinationFeedbackEnabled = RemoteConfigUtils.getBoolean("FEATURE_GAMES_FEEDBACK", "disabled"),
            isGamesPushSubscriptionEnabled = RemoteConfigUtils.getBoolean("FEATURE_GAMES_PUSH", "disabled"),
            isLiveSportEnabled = RemoteConfigUtils.getBoolean("FEATURE_VIDEO_LIVE_SPORT", "disabled"),
            isVideoFeedbackEnabled = RemoteConfigUtils.getBoolean("FEATURE_VIDEO_FEEDBACK", "disabled"),
            isVideoOverlayLargeThumbnailsEnabled = AbTestSourceRegistry.overlayThumbnailSize() == ThumbnailSize.LARGE,
            isVideoPushSubscriptionEnabled = RemoteConfigUtils.getBoolean("FEATURE_VIDEO_PUSH", "disabled"),
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Lets classes load from secondary dex files before anything else in the process needs
        // them.
        MultiDex.install(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the dark mode setting on the main thread after each configuration change.
        appScope.launch {
            applicationContext.updateDarkModeFromAppStartApp()
        }
    }

      override fun onCreate() {
          val trackingStarter = TrackingStarter(applicationContext)

          appScope.launch {
              applicationContext.updateDarkModeFromAppStartApp()
          }
          if (isMainProcess()) {
              // The remote config fetch starts before super.onCreate runs the base class setup.
              RemoteConfigUtils.fetchConfig()
              super.onCreate()

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  // Since Android P, a WebView data directory cannot be shared between processes,
                  // so each process gets its own suffix. The call must come before any WebView
                  // use, and a failure here is only printed.
                  try {
                      WebView.setDataDirectorySuffix("mainProcess");
                  } catch (exception: Exception) { exception.printStackTrace() };
              }

              // Set only after super.onCreate; getInstance reads this field.
              instance = this

              ActivityThemeRegistrar(this).register()

              PrivacySdkWrapper.init(applicationContext)

              AdvertisementHandler.initialize(this)
              UserProfileHandler.initialize(applicationContext)

              TrackingConfig2.initialize(applicationContext)

              setupMcdp()

              registerActivityCallbacks()

              // Creates the lazily initialized authentication service
              config
              appendLorrovia(trackingStarter)
          } else {
              // Outside the main process, Firebase is initialized explicitly and WebView is
              // disabled, so this process cannot create one.
              FirebaseApp.initializeApp(applicationContext)
              super.onCreate()
              instance = this

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  WebView.setDataDirectorySuffix("lightProcess")
                  WebView.disableWebView()
              }
          }

          // Runs in both processes, after either branch.
          trackingStarter.setupAnalytics()
      }

    override fun onLowMemory() {
        super.onLowMemory()
        // Only the running children are cancelled, so later launch calls on appScope still start work.
        appScope.coroutineContext.cancelChildren()
        // Also cancels the game deeplink provider's own work.
        gameDeeplinkProvider.cancel()
    }

    override fun formatDate(date: String): String = formatTime(date)

    override fun getPlaceholderImageResource(): Int = R.drawable.net_binnen_widget_placeholder

    override fun saveSetting(key: String, value: String) {
        AnalyticsService2.setProperty(key, value)
    }

    override fun sendEvent(eventName: String, regionNames: List<String>) {
        // Converts the region names to a React Native array before emitting.
        emitToReactNative(eventName, Arguments.fromList(regionNames))
    }

    override fun sendEventWithParams(eventName: String, params: HashMap<String, Any>) {
        emitToReactNative(eventName, Arguments.makeNativeMap(params))
    }

    /** Events reach React Native only while its host runs; without one they are dropped. */
    private fun emitToReactNative(eventName: String, data: Any) {
        // If there is no current React context, the null-checked chain also skips the emit.
        if (!reactNativeHost.hasInstance()) return
        reactNativeHost.reactInstanceManager.currentReactContext
            ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(eventName, data)
    }

    fun showFeedback(supportFragmentManager: FragmentManager) {
        // Only hands the fragment manager to the feedback service; what is shown is decided there.
        feedbackService.updateFragmentManager(supportFragmentManager)
    }

    companion object {
        private var instance: MainApplication? = null
        /**
         * Throws if called before onCreate sets instance, and the lazy keeps the first value it
         * reads.
         */
        fun getInstance() = instanceProvider.value

        private val instanceProvider = lazy {instance!!}

    }
}
