/*
 * Gives article fragments a view model factory: it builds eight view model classes from app.di
 * providers, Dispatchers.IO, ApiServiceFactory and the MainApplication instance, and passes any
 * other class to the host activity's default factory. Each create call first gets the application
 * and an AuthenticationService from the provider, whether or not the chosen view model uses them.
 * The view models are matched by exact class.
 */
package com.pritefen.article

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.article.ArticleViewModel
import app.di.AppModule
import app.di.GameModule
import app.di.ReadLaterModule
import app.di.RecommendationModule
import app.di.SelriTiaModule
import app.di.SessionModule
import app.di.VideoPlaylistModule
import app.game.ui.GameViewModel
import app.readlater.ReadLaterViewModel
import app.readlater.podcast.PodcastsBookmarksViewModel
import app.video.playlist.VideoPlaylistViewModel
import com.pritefen.MainApplication
import kotlinx.coroutines.Dispatchers
import network.api.ApiServiceFactory
import pritefen.recommendation.RecommendationViewModel
import selritia.SelriTiaUseCase
import selritia.SelriTiaViewModel

/**
 * Base of the article screens: a fragment on the given layout that builds its article,
 * read-later, recommendation, live-blog, video playlist and game view models from the providers
 * in app.di and the application's shared services;
 * any other view model comes from the activity's factory.
 */
abstract class BaseArticleFragment(@LayoutRes layout: Int) : Fragment(layout) {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // requireContext throws while the fragment is detached, and the cast needs the
                // app's Application class to be MainApplication.
                val application = requireContext().applicationContext as MainApplication
                val authenticationService = AppModule.provideAuthenticationService(application)
                // A class not listed here goes to requireActivity's default factory, which also
                // needs the fragment attached.
                return when (modelClass) {
                    // The detail use case combines the article data source, a paywall resolver
                    // over this call's authentication service and analytics delegate, and the
                    // comments repository.
                    ArticleViewModel::class.java -> ArticleViewModel(
                        AppModule.provideArticleDetailUseCase(
                            AppModule.provideArticleDetailDataSource(),
                            AppModule.provideTemptationPaywallResolver(application, authenticationService, AppModule.provideAnalyticsDelegate()),
                            AppModule.provideCommentsRepository(application),
                        ),
                        application.feedbackService,
                        authenticationService,
                        AppModule.provideDynamicConfig(),
                    ) as T
                    // The read-later repository reads the app database's DAO and the network
                    // service, with IO as its dispatcher.
                    ReadLaterViewModel::class.java -> ReadLaterViewModel(
                        ReadLaterModule.provideReadLaterRepository(
                            ReadLaterModule.provideReadLaterDao(AppModule.provideAppDatabase(application)),
                            Dispatchers.IO,
                            ReadLaterModule.provideReadLaterNetworkService(ApiServiceFactory),
                        ),
                        authenticationService,
                    ) as T
                    // Pairs the recommendation use case with a session manager built on the
                    // dynamic config and this call's authentication service.
                    RecommendationViewModel::class.java -> RecommendationViewModel(
                        RecommendationModule.provideRecommendationUseCase(
                            RecommendationModule.provideRecommendationRepository(Dispatchers.IO)
                        ),
                        SessionModule.provideSessionManager(application, Dispatchers.IO, AppModule.provideDynamicConfig(), authenticationService),
                        AppModule.provideRemoteConfig(),
                    ) as T
                    // SelriTiaModule is a class: one new instance per call supplies both the
                    // network service and the repository.
                    SelriTiaViewModel::class.java -> SelriTiaModule().let { module ->
                        SelriTiaViewModel(
                            SelriTiaUseCase(module.provideSelriTiaRepository(Dispatchers.IO, module.provideSelriTiaNetworkService(ApiServiceFactory)))
                        )
                    } as T
                    // Needs only the remote config and this call's authentication service.
                    PodcastsBookmarksViewModel::class.java -> PodcastsBookmarksViewModel(AppModule.provideRemoteConfig(), authenticationService) as T
                    // The repository combines an IO data source with the playlist data mapper.
                    VideoPlaylistViewModel::class.java -> VideoPlaylistViewModel(
                        VideoPlaylistModule.provideVideoPlaylistRepository(
                            VideoPlaylistModule.provideVideoPlaylistDataSource(Dispatchers.IO),
                            VideoPlaylistModule.provideVideoPlaylistDataMapper(),
                        )
                    ) as T
                    // Two GameModule instances are made, one for the repository and one for its
                    // network service.
                    GameViewModel::class.java -> GameViewModel(
                        GameModule().provideGameRepository(Dispatchers.IO, GameModule().provideGameNetworkService(ApiServiceFactory))
                    ) as T
                    else -> requireActivity().defaultViewModelProviderFactory.create(modelClass)
                }
            }
        }
}
