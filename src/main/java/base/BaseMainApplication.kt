/*
 * Each provider call takes the results of earlier ones, so the order in inject follows the
 * dependencies. One analytics delegate and one authentication service are shared, and injection
 * happens only when the running instance is a MainApplication.
 */
package base

import app.di.AppModule
import app.di.TagPushModule
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.pritefen.AppReactPackage
import com.pritefen.BaseApplication
import com.pritefen.MainApplication
import nl.garnolin.mcdpg.amalia.rn.bridge.MCDPGAmaliaEnginePackage

/**
 * The React Native application under MainApplication: its host lists the packages of every native
 * module and view manager of the app and its SDKs. onCreate sets the services that MainApplication
 * declares, from the providers in app.di, before MainApplication.onCreate goes on past its call to
 * super.onCreate.
 */
abstract class BaseMainApplication : BaseApplication(), ReactApplication {

    /**
     * Built at the first read of reactNativeHost and reused after that.
     */
    override val reactNativeHost: ReactNativeHost by lazy {
        object : DefaultReactNativeHost(this) {
            /**
             * this@BaseMainApplication passes the application, because a plain this here would be
             * the host object.
             */
            override fun getPackages(): List<ReactPackage> = listOf(
                MainReactPackage(),
                AppReactPackage(this@BaseMainApplication),
                SdkReactPackage(),
                MCDPGAmaliaEnginePackage(),
            )

            override fun getJSMainModuleName(): String = "index"

            /**
             * With developer support off, the host loads the bundled JavaScript and not a
             * development server.
             */
            override fun getUseDeveloperSupport(): Boolean = false
        }
    }

    override fun onCreate() {
        // BaseApplication's own start-up finishes before any service below is set, so it cannot
        // read them.
        super.onCreate()
        (this as? MainApplication)?.let(::inject)
    }

    private fun inject(application: MainApplication) {
        // This delegate feeds both the paywall resolver and the temptation created further down.
        val analyticsDelegate = AppModule.provideAnalyticsDelegate()
        val authenticationService = AppModule.provideAuthenticationService(application)
        // The repository gets the paywall resolver and the same authentication service that
        // resolver was given.
        application.cacAuthProvider = AppModule.provideMcdpgRepository(
            AppModule.provideTemptationPaywallResolver(application, authenticationService, analyticsDelegate),
            authenticationService,
        )
        application.gameDeeplinkProvider =
            AppModule.provideDeeplinkHandler(AppModule.provideDeeplinkUseCase(application))
        // The DAO comes from the app database and is wrapped in turn by the repository, the use
        // case and the handler that MainApplication keeps.
        val tagPushDao = TagPushModule.provideTagPushDao(AppModule.provideAppDatabase(application))
        application.pushSubscriptionProvider = TagPushModule.provideTagPushHandler(
            TagPushModule.provideTagPushUseCase(
                TagPushModule.provideTagPushRepository(application, tagPushDao),
                TagPushModule.provideTagPushNamespaceMapper(),
                AppModule.providePushPermissionManager(application),
            )
        )
        // The feedback service is the temptation UI helper around a temptation that reports
        // through the shared analytics delegate.
        application.feedbackService = AppModule.provideTemptationUiHelper(
            application,
            AppModule.provideTemptation(application, analyticsDelegate),
        )
    }
}
