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
import kotlinx.coroutines.Dispatchers
import network.api.ApiServiceFactory

/**
 * Base of the main screen, under the deep-link router: it builds the screen's MainViewModel from
 * the providers in app.di and the application's shared services (and the section screens' RegionViewModel
 * from the region providers, their AdViewModel on the ad SDK's manager, the super-menu's
 * SectionsMenuViewModel from the sections-menu providers),
 * and holds the signed-in state.
 */
abstract class InjectableActivity : DeepLinkActivity() {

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
                    val regionDao = RegionModule.provideRegionDao(AppModule.provideAppDatabase(applicationContext as MainApplication))
                    return RegionViewModel(RegionModule.provideRegionRepository(Dispatchers.IO, regionDao)) as T
                }
                if (modelClass == AdViewModel::class.java) {
                    return AdViewModel(AdvertisementHandler.adManager) as T
                }
                if (modelClass == SectionsMenuViewModel::class.java) {
                    val networkService = SectionsMenuModule.provideSectionsMenuNetworkService(ApiServiceFactory)
                    return SectionsMenuViewModel(SectionsMenuModule.provideSectionsMenuRepository(Dispatchers.IO, networkService)) as T
                }
                if (modelClass != MainViewModel::class.java) {
                    return super@InjectableActivity.defaultViewModelProviderFactory.create(modelClass)
                }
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
