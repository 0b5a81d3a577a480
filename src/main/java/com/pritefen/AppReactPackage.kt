package com.pritefen

import android.app.Application
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.pritefen.configuration.ConfigurationModule
import com.pritefen.dynamicconfig.DynamicConfigLoaderImpl
import com.pritefen.authentication.AuthenticationModule
import com.pritefen.firebase.FirebaseModule
import com.pritefen.goalalert.GoalAlertNotificationsStateStorage
import com.pritefen.goalalert.GoalAlertSelectionLocalStorage
import com.pritefen.goalalert.rn.GoalAlertModule
import com.pritefen.info.InfoModule
import com.pritefen.localnews.LocalNewsModule
import com.pritefen.location.LocationModule
import com.pritefen.measurement.MeasurementsModule
import com.pritefen.menu.MenuModule
import com.pritefen.navigation.DeepLinkModule
import com.pritefen.navigation.NavigationModule
import com.pritefen.paywall.PayWallViewManager
import com.pritefen.paywall.TemptationModule
import com.pritefen.privacy.PrivacyModule
import com.pritefen.regio.RegionModule
import com.pritefen.share.SharingModule
import com.pritefen.stories.StoriesModule
import com.pritefen.theming.ThemingModule
import com.pritefen.weather.WeatherModule
import com.pritefen.world.WorldModule
import config.AppConfigRepository
import config.ConfigFileStore
import storage.SecurePreferenceStorage

/**
 * Registers the app's own native modules and its paywall view with React Native. A module joins
 * the list once it compiles (README names those still left out).
 */
class AppReactPackage(private val application: Application) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        AuthenticationModule(reactContext),
        ConfigurationModule(reactContext),
        DeepLinkModule(reactContext),
        FirebaseModule(reactContext),
        GoalAlertModule(
            reactContext,
            GoalAlertSelectionLocalStorage(
                SecurePreferenceStorage(GoalAlertSelectionLocalStorage.PERSISTENT_SECURE_STORAGE_LOCATION, application),
                AppConfigRepository(DynamicConfigLoaderImpl(configFallbackStorage = ConfigFileStore(application)))
            ),
            GoalAlertNotificationsStateStorage(application)
        ),
        InfoModule(reactContext),
        LocalNewsModule(reactContext),
        LocationModule(reactContext),
        MeasurementsModule(reactContext),
        MenuModule(reactContext),
        NavigationModule(reactContext),
        PrivacyModule(reactContext),
        RegionModule(reactContext),
        SharingModule(reactContext),
        StoriesModule(reactContext),
        TemptationModule(reactContext, application),
        ThemingModule(reactContext),
        WeatherModule(reactContext),
        WorldModule(reactContext),
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(PayWallViewManager())
}
