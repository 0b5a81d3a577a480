/*
 * Builds the app-wide objects that the other modules and screens depend on, from the database and
 * authentication service to the paywall, comments and push-permission pieces. Some providers hand
 * back a shared object directly, and the rest call a constructor, so they return a new instance on
 * every call. Providers feed each other through their parameters. For example, the
 * AuthenticationService from provideAuthenticationService and the AnalyticsDelegate from
 * provideAnalyticsDelegate go into provideTemptationPaywallResolver, whose resolver then goes into
 * provideArticleDetailUseCase and provideMcdpgRepository. The object holds no state, so
 * dependencies must be built before the providers that take them.
 */
package app.di

import android.app.Application
import android.content.Context
import app.article.ArticleDataSource
import app.article.ArticleDetailUseCase
import app.article.CommentDataSource
import app.article.CommentsRepositoryImpl
import app.article.DefaultArticleDataSource
import authentication.AuthenticationService
import authentication.LogoutUseCase
import app.games.GameDeeplinkProvider
import app.popup.SearchPopupPreferences
import app.push.channels.PushPermissionManager
import app.remoteconfig.RemoteConfigSource
import app.remoteconfig.RemoteConfigUtils
import com.pritefen.MainApplication
import com.pritefen.db.AppDatabase
import com.pritefen.dynamicconfig.DynamicConfigAccessor
import com.pritefen.dynamicconfig.DynamicConfigUtils
import com.pritefen.mcdpg.CacAuthProvider
import com.pritefen.paywall.TemptationAnalyticsDelegateImpl
import com.pritefen.webview.CookieHelper
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import deeplink2.DeeplinkUseCase
import feedback.LorroviaFeedbackService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import network.api.ApiServiceFactory
import temptation.paywall.TemptationPaywallResolver
import temptation.paywall.TemptationViewHandler

object AppModule {
    /**
     * Construction is delegated to AppDatabase.getDatabase.
     */
    fun provideAppDatabase(context: Context): AppDatabase {
        return AppDatabase.getDatabase(context)
    }

    /**
     * Returns the DefaultArticleDataSource object itself, so every caller shares the same
     * instance.
     */
    fun provideArticleDetailDataSource(): ArticleDataSource =
        DefaultArticleDataSource

    /**
     * The use case takes the paywall resolver first and the article source second, the reverse of
     * this function's parameter order, so keep the arguments matched by type when editing.
     */
    fun provideArticleDetailUseCase(
        articleDetailRepository: ArticleDataSource,
        temptationPaywallResolver: TemptationPaywallResolver,
        commentsRepository: CommentDataSource,
    ): ArticleDetailUseCase =
        ArticleDetailUseCase(temptationPaywallResolver, articleDetailRepository, commentsRepository)

    /**
     * Goes through applicationContext and casts it to MainApplication, so this works with any
     * context of that app but throws ClassCastException if the application class is a different
     * one; the service is that application's config property.
     */
    fun provideAuthenticationService(context: Context): AuthenticationService =
        (context.applicationContext as MainApplication).config

    /**
     * Combines the paywall resolver and the authentication service into a CacAuthProvider; both
     * normally come from the providers in this object.
     */
    fun provideMcdpgRepository(
        temptationPaywallResolver: TemptationPaywallResolver,
        authenticationService: AuthenticationService,
    ): CacAuthProvider =
        CacAuthProvider(temptationPaywallResolver, authenticationService)

    /**
     * Each call creates a new CommentsRepositoryImpl bound to the given context.
     */
    fun provideCommentsRepository(
        context: Context,
    ): CommentDataSource =
        CommentsRepositoryImpl(context)

    fun provideCookieHelper(
        context: Context,
    ): CookieHelper =
        CookieHelper(context)

    fun provideDeeplinkUseCase(
        context: Context,
    ): DeeplinkUseCase =
        DeeplinkUseCase(context)

    /**
     * Exposes the DynamicConfigUtils object through the DynamicConfigAccessor type, so all
     * consumers read the same config object.
     */
    fun provideDynamicConfig(): DynamicConfigAccessor =
        DynamicConfigUtils

    fun provideUserPreferences(
        context: Context,
    ): SearchPopupPreferences =
        SearchPopupPreferences(context)

    /**
     * The provider gets Dispatchers.Main and Dispatchers.IO directly rather than the dispatcher
     * from provideIoDispatcher, so replacing that dispatcher does not change the threads used
     * here.
     */
    fun provideDeeplinkHandler(
        deeplinkUseCase: DeeplinkUseCase,
    ): GameDeeplinkProvider =
        GameDeeplinkProvider(Dispatchers.Main, Dispatchers.IO, deeplinkUseCase)

    /**
     * The dispatcher returned here is the CoroutineDispatcher parameter that the repository
     * providers in the other modules take.
     */
    fun provideIoDispatcher(): CoroutineDispatcher =
        Dispatchers.IO

    /**
     * Returns a LogoutUseCase built on the context, despite the provider's name.
     */
    fun provideAuthStorage(context: Context): LogoutUseCase =
        LogoutUseCase(context)

    /**
     * Returns the ApiServiceFactory object itself; the feature modules call its create methods to
     * get their API services.
     */
    fun provideNetworkApi(): ApiServiceFactory =
        ApiServiceFactory

    fun providePushPermissionManager(context: Context): PushPermissionManager =
        PushPermissionManager(context)

    fun provideRemoteConfig(): RemoteConfigSource =
        RemoteConfigUtils

    /**
     * The context must be an Application, otherwise the cast throws a ClassCastException. The
     * instance comes from Temptation.getInstance with the template server's base URL (the system
     * property paywall.baseUrl points it elsewhere: the loopback stand-in) and the given delegate.
     */
    fun provideTemptation(
        context: Context,
        analyticsDelegate: AnalyticsDelegate,
    ): Temptation =
        Temptation.getInstance(
            TemptationInitBundle(
                context as Application,
                System.getProperty("paywall.baseUrl", "https://mobile-service.example"),
            ),
            analyticsDelegate,
        )

    /**
     * Creates a new delegate per call, so the paywall resolver, view handler and Temptation
     * instance share one delegate only if the caller passes the same result to each.
     */
    fun provideAnalyticsDelegate(): AnalyticsDelegate =
        TemptationAnalyticsDelegateImpl()

    fun provideTemptationPaywallResolver(
        context: Context,
        authenticationService: AuthenticationService,
        analyticsDelegate: AnalyticsDelegate,
    ): TemptationPaywallResolver =
        TemptationPaywallResolver(context, authenticationService, analyticsDelegate)

    fun provideTemptationAuthRepository(
        authenticationService: AuthenticationService,
        analyticsDelegate: AnalyticsDelegate,
    ): TemptationViewHandler =
        TemptationViewHandler(authenticationService, analyticsDelegate)

    /**
     * Pairs the context with a Temptation instance, which normally comes from provideTemptation,
     * to build the feedback service.
     */
    fun provideTemptationUiHelper(
        context: Context,
        temptation: Temptation,
    ): LorroviaFeedbackService =
        LorroviaFeedbackService(context, temptation)
}
