package com.pritefen

import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.AppModule
import app.di.MiscModule
import app.view.MainViewModel
import authentication.AuthenticationService

/**
 * Base of the main screen: besides the `@Inject` fields, it holds the signed-in state and the
 * screen's MainViewModel, built from the providers in app.di and the application's shared
 * services.
 */
abstract class InjectableActivity : BaseActivity() {

    protected val authenticationService: AuthenticationService by lazy {
        AppModule.provideAuthenticationService(this)
    }

    protected val mainViewModel: MainViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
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
}
