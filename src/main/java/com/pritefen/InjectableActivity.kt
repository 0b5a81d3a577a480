/*
 * Gives the main screen a permission bridge for React Native modules and a view model factory.
 * requestPermissions stores the module's listener and starts the platform's request; the result
 * callback forwards the answer to that listener and drops it once the listener reports it is done.
 * The factory builds four view models by exact class, from app.di providers, the ad SDK's manager
 * and the MainApplication instance, and passes any other class to the superclass's factory.
 * authenticationService is made on first use and reused by each MainViewModel.
 */
package com.pritefen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ads.AdViewModel
import ads.banner2.AdvertisementHandler
import app.di.AppModule
import app.di.MiscModule
import app.di.RegionModule
import app.di.SectionsMenuModule
import app.region.RegionViewModel
import app.sections.menu.SectionsMenuViewModel
import app.view.MainViewModel
import authentication.AuthenticationService
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import kotlinx.coroutines.Dispatchers
import network.api.ApiServiceFactory

/**
 * Base of the main screen, under the deep-link router: it builds the screen's MainViewModel from
 * the providers in app.di and the application's shared services (and the section screens' RegionViewModel
 * from the region providers, their AdViewModel on the ad SDK's manager, the super-menu's
 * SectionsMenuViewModel from the sections-menu providers),
 * and holds the signed-in state. As React Native's host activities do, it asks for permissions on behalf of
 * React Native's modules and hands the answer to the module's listener.
 */
abstract class InjectableActivity : DeepLinkActivity(), PermissionAwareActivity {

    /**
     * Holds one listener; a second request before the first answer replaces it, and only the
     * latest listener gets the result.
     */
    private var permissionListener: PermissionListener? = null

    override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener) {
        permissionListener = listener
        // This is the platform's two-argument request, not the override above, so the call does
        // not recurse.
        requestPermissions(permissions, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A listener that returns false stays stored for a later result; with no listener stored,
        // nothing is forwarded.
        if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) permissionListener = null
    }

    /**
     * Built once with the activity as context; the same instance goes into every MainViewModel
     * this factory builds.
     */
    protected val authenticationService: AuthenticationService by lazy {
        AppModule.provideAuthenticationService(this)
    }

    protected val mainViewModel: MainViewModel
        get() = viewModel

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == RegionViewModel::class.java) {
                    // The cast requires the app's Application class to be MainApplication; any
                    // other class throws ClassCastException here.
                    val regionDao = RegionModule.provideRegionDao(AppModule.provideAppDatabase(applicationContext as MainApplication))
                    return RegionViewModel(RegionModule.provideRegionRepository(Dispatchers.IO, regionDao)) as T
                }
                if (modelClass == AdViewModel::class.java) {
                    // Uses the ad manager held on AdvertisementHandler, not one built here.
                    return AdViewModel(AdvertisementHandler.adManager) as T
                }
                if (modelClass == SectionsMenuViewModel::class.java) {
                    // The network service is made from the shared ApiServiceFactory object.
                    val networkService = SectionsMenuModule.provideSectionsMenuNetworkService(ApiServiceFactory)
                    return SectionsMenuViewModel(SectionsMenuModule.provideSectionsMenuRepository(Dispatchers.IO, networkService)) as T
                }
                if (modelClass != MainViewModel::class.java) {
                    // Any class other than these four goes to the superclass's factory.
                    return super@InjectableActivity.defaultViewModelProviderFactory.create(modelClass)
                }
                // The analytics delegate and the database are fetched once and passed to each
                // provider that takes them; the application also supplies cacAuthProvider and
                // gameDeeplinkProvider.
                val application = applicationContext as MainApplication
                val analyticsDelegate = AppModule.provideAnalyticsDelegate()
                val database = AppModule.provideAppDatabase(application)
                return MainViewModel(
                    AppModule.provideDeeplinkUseCase(application),
                    MiscModule.provideHardRefreshPolicy(AppModule.provideRemoteConfig()),
                    MiscModule.provideNavBarNotificationRepository(
                        MiscModule.provideNavBarNotificationHistoryDao(database)
                    ),
                    MiscModule.provideDefaultCache(),
                    authenticationService,
                    application.cacAuthProvider,
                    application.gameDeeplinkProvider,
                    MiscModule.provideSharedPreferencesStore(application),
                    AppModule.providePushPermissionManager(application),
                    AppModule.provideTemptationAuthRepository(authenticationService, analyticsDelegate),
                ) as T
            }
        }
}
