/*
 * Checks, under Robolectric, that each native module from AppReactPackage does what React Native
 * asks of it. Covers push status, theme, world loading, deep links, analytics, privacy and
 * preference screens, the region picker, weather, location and the menu. Modules that need an
 * activity get one through reactContext.onHostResume, using LinkActivity or ThemedActivity.
 * Results come back through a Promise proxy that waits for resolve or reject. Event-bus tests
 * subscribe before the call and dispose before asserting.
 */
package com.pritefen

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import analytics2.AnalyticsListener
import analytics2.AnalyticsService2
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import app.di2.DeepLinkHandler
import com.pritefen.firebase.FirebaseModule
import com.pritefen.localnews.LocalNewsModule
import com.pritefen.location.LocationModule
import com.pritefen.menu.MenuModule
import com.dallania.TestNewsServer
import com.dallania.module.region.SelectRegionActivity
import com.pritefen.navigation.DeepLinkModule
import com.pritefen.navigation.NavigationModule
import com.pritefen.notifications.PushNotificationModule
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import com.pritefen.privacy.PrivacyModule
import com.pritefen.regio.RegionModule
import com.pritefen.region.RegionRequestLoginFragment
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import android.widget.TextView
import com.pritefen.theming.ThemingModule
import com.pritefen.weather.WeatherModule
import com.pritefen.world.WorldModule
import events.WorldLoadedEvents
import menu.MenuEvent
import menu.MenuEventBus
import menu.WorldMenuItem
import nl.pellatix.followables.ui.preferences.PreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppReactPackageTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val reactContext = ReactApplicationContext(application)
    private val modules = AppReactPackage(application).createNativeModules(reactContext)

    /**
     * Lets a module resolve the promise later, even from another thread, by completing a future.
     * Reject completes it exceptionally with the first Throwable argument, or an
     * IllegalStateException when there is none, so get throws. A promise that never settles fails
     * after 10 seconds with a TimeoutException.
     */
    private fun resolved(call: (Promise) -> Unit): Any? {
        val value = CompletableFuture<Any?>()
        val promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            when (method.name) {
                "resolve" -> value.complete(args?.firstOrNull())
                "reject" -> value.completeExceptionally(args?.firstOrNull { it is Throwable } as? Throwable ?: IllegalStateException("rejected"))
            }
            null
        } as Promise
        call(promise)
        return value.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun reactNativeSeesPushAsUnregisteredOnceTheNewsChannelIsMuted() {
        val push = modules.filterIsInstance<PushNotificationModule>().single()
        // With no channel created yet, the module reports true.
        assertEquals(true, resolved(push::getIsRegisteredForRemoteNotifications))

        // Creates the channel under this id with IMPORTANCE_NONE, which mutes it. The same query
        // then resolves false.
        application.getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel("kubus_channel_id", "Nieuws", NotificationManager.IMPORTANCE_NONE))
        assertEquals(false, resolved(push::getIsRegisteredForRemoteNotifications))
    }

    @Test
    fun reactNativeReadsTheStoredDarkModeSetting() {
        val theming = modules.filterIsInstance<ThemingModule>().single()
        // With no stored preference, the colour scheme is light.
        assertEquals("light", (resolved(theming::getTheme) as ReadableMap).getString("colorScheme"))

        // commit writes synchronously, so the next getTheme call already sees the dark mode value.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putString(application.getString(R.string.key_dark_mode_list_preference), application.getString(R.string.dark_mode_on))
            .commit()
        assertEquals("dark", (resolved(theming::getTheme) as ReadableMap).getString("colorScheme"))
    }

    @Test
    fun theWorldReportsItsFirstLoadOnly() {
        val world = modules.filterIsInstance<WorldModule>().single()
        val seen = mutableListOf<Boolean>()
        // Collects every emission of the world-loaded subject from here on.
        val subscription = WorldLoadedEvents.subject.subscribe { seen += it }

        world.didFinishLoading()
        // The second call is there to show that it emits nothing: only one true is expected.
        world.didFinishLoading()

        // Disposed before asserting so later emissions cannot change the list.
        subscription.dispose()
        assertEquals(listOf(true), seen)
    }

    @Test
    fun aLocalNewsArticleOpensAsADeepLinkTitledWithItsSection() {
        val activity = Robolectric.buildActivity(LinkActivity::class.java).setup().get()
        // Makes the activity the context's current activity, so the module can reach its
        // DeepLinkHandler.
        reactContext.onHostResume(activity)

        modules.filterIsInstance<LocalNewsModule>().single().openLocalNewsArticle("https://news.example/regio/article/1", "Regio")

        // The section name arrives as the deep link title.
        assertEquals(listOf(Uri.parse("https://news.example/regio/article/1") to "Regio"), activity.links)
    }

    @Test
    fun aLinkFromReactNativeOpensThroughTheActivitysDeepLinkHandling() {
        val activity = Robolectric.buildActivity(LinkActivity::class.java).setup().get()
        reactContext.onHostResume(activity)

        // The surrounding spaces are trimmed before parsing, and no title is passed, so the
        // recorded title is null.
        modules.filterIsInstance<DeepLinkModule>().single().handleDeeplink(" https://news.example/sport/article/2 ")

        assertEquals(listOf(Uri.parse("https://news.example/sport/article/2") to null), activity.links)
    }

    @Test
    fun anEventThatReactNativeLogsReachesTheAnalyticsListeners() {
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        // Registers on AnalyticsService2 itself, not on a module. The other listener methods are
        // left as no-ops.
        AnalyticsService2.addListener(object : AnalyticsListener {
            override fun track(key: String, map: HashMap<String, Any?>) {
                events += key to map
            }
            override fun setProperty(key: String, value: String) = Unit
            override fun clearKey(key: String) = Unit
            override fun setCollectionEnabled(analyticsCollection: Boolean) = Unit
        })

        modules.filterIsInstance<FirebaseModule>().single().logEvent("podcast_follow", JavaOnlyMap.of("show", "De Dag"))

        // Filters by key so that other tracked events do not break single().
        assertEquals("De Dag", events.single { it.first == "podcast_follow" }.second["show"])
    }

    @Test
    fun reactNativeOpensThePrivacyGateAgainOverTheCurrentScreen() {
        val activity = Robolectric.buildActivity(LinkActivity::class.java).setup().get()
        reactContext.onHostResume(activity)

        modules.filterIsInstance<PrivacyModule>().single().presentModal()

        // The privacy screen is started from the current activity, so it is read from that
        // activity's shadow.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyConsentTCF2Activity::class.java.name, started.component?.className)
        // key_resurface is true. The false default makes a missing extra fail.
        assertEquals(true, started.getBooleanExtra("key_resurface", false))
    }

    @Test
    fun reactNativeOpensTheFollowablesPreferencesInThePreferenceTheme() {
        val activity = Robolectric.buildActivity(LinkActivity::class.java).setup().get()
        reactContext.onHostResume(activity)

        modules.filterIsInstance<NavigationModule>().single().openPreferences()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PreferencesActivity::class.java.name, started.component?.className)
        // The -1 default makes a missing theme extra fail.
        assertEquals(R.style.Preference, started.getIntExtra("extra_theme", -1))
    }

    @Test
    fun reactNativeOpensTheRegionPickerWithTheChosenRegions() {
        modules.filterIsInstance<RegionModule>().single()
            .showChangeRegioScreen("Mijn regio's", JavaOnlyArray.of("Utrecht", null, "Amersfoort"))

        // No activity is resumed in this test, so the start is read from the application's shadow.
        val started = shadowOf(application).nextStartedActivity
        assertEquals(SelectRegionActivity::class.java.name, started.component?.className)
        assertEquals("Mijn regio's", started.getStringExtra("title"))
        assertEquals(false, started.getBooleanExtra("onBoarding", true))
        // The null entry is dropped and the order of the others is kept.
        assertEquals(arrayListOf("Utrecht", "Amersfoort"), started.getStringArrayListExtra("onBoardingRegions"))
    }

    @Test
    fun withoutTheLocationPermissionReactNativeGetsTheDefaultPlacesWeatherAndNoLocationCodes() {
        // Serves the given weather JSON at /weather. news.baseUrl points the app at the server
        // while the test runs.
        TestNewsServer(mapOf("/weather" to """{"temperature":"12","minimum":"8","maximum":"14","icon":"DRIZZLE","location":"Utrecht"}""")).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                val weather = resolved(modules.filterIsInstance<WeatherModule>().single()::getWeatherWidgetData) as ReadableMap
                assertEquals("12", weather.getMap("weatherData")?.getString("temperature"))
                assertEquals("Utrecht", weather.getMap("weatherData")?.getString("location"))
                // Robolectric grants no location permission here, so the default place is used and
                // the module reports false.
                assertEquals(false, weather.getBoolean("locationServicesAuthorized"))
            } finally {
                // Cleared in finally so the override cannot leak into later tests, even when an
                // assertion fails.
                System.clearProperty("news.baseUrl")
            }
        }

        // Without location, the codes are not location based and postalCode is an empty string.
        val codes = resolved(modules.filterIsInstance<LocationModule>().single()::getLocationCodes) as ReadableMap
        assertEquals(false, codes.getBoolean("dataIsLocationBased"))
        assertEquals("", codes.getString("postalCode"))
    }

    @Test
    fun aWorldThatReactNativeRegistersReachesTheMenu() {
        val events = mutableListOf<MenuEvent>()
        val subscription = MenuEventBus.subject().subscribe { events += it }

        modules.filterIsInstance<MenuModule>().single().registerWorld(1, JavaOnlyMap.of("name", "Regio", "uri", "app://regio"))

        subscription.dispose()
        // One event is expected. Its item carries id 1, the name, the uri and the whole
        // registration map as a HashMap.
        assertEquals(listOf(MenuEvent(2, WorldMenuItem(1, "Regio", "app://regio", hashMapOf("name" to "Regio", "uri" to "app://regio")))), events)
    }

    @Test
    fun reactNativeAsksTheReaderToLogInToKeepTheRegions() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        reactContext.onHostResume(activity)

        modules.filterIsInstance<RegionModule>().single().showRegioLoginModal(JavaOnlyArray.of("Utrecht"))
        // Advances the main looper so the posted dialog fragment transaction runs and its view is
        // created.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

        val prompt = activity.supportFragmentManager.findFragmentByTag("RegionRequestLoginFragment") as RegionRequestLoginFragment
        assertEquals(application.getString(R.string.popup_regio_login_request_title_text), prompt.requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    /**
     * Sets the app theme before super.onCreate so the login prompt's views inflate with it.
     */
    class ThemedActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Records every deep link it is asked to handle, as a uri and title pair. openIndex is
     * ignored.
     */
    class LinkActivity : Activity(), DeepLinkHandler {
        val links = mutableListOf<Pair<Uri, String?>>()
        override fun handleDeepLink(uri: Uri, title: String?) {
            links += uri to title
        }
        override fun openIndex(index: MainTab, payload: HashMap<String, String>) = Unit
    }
}
