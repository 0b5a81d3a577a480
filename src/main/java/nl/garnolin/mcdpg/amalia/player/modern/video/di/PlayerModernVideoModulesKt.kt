/*
 * Defines the Koin bindings that assemble the modern video player. The registered video module is
 * looked up once and its settings are exposed, Media3 track selection and data sources are built,
 * and mappers, the state machine and track handling are combined into a VideoPlayerFactory. The
 * main looper and the main dispatcher are resolved by qualifier, not by type.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import android.os.Looper
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.VideoPlayerCoordinatorFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.mapper.VideoTrackMapper
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoExoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerProgressTicker
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerTrackManager
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerTrackStorage
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.modern.video.state.VideoPlayerStateReducer
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.di.AmaliaKoinQualifierUtilPlatform
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        // Looks up the module by its class key and casts it. If nothing is registered, error()
        // throws on first resolution. Because this is a single, the result is cached for the life
        // of the Koin instance.
        get<AmaliaModuleRegistry>()[AmaliaPlayerModernVideoModule::class]?.let {
            it as AmaliaPlayerModernVideoModule
        } ?: error("No module registered for ${AmaliaPlayerModernVideoModule::class}")
    }

    // This is a factory, so every request reads settings again from the cached module instead of
    // holding its own copy.
    factory { (get<AmaliaPlayerModernVideoModule>()).settings }
}

private val mapperModule = module {
    factory { VideoMediaItemMapper() }

    factory { VideoTrackMapper() }
}

private val exoPlayerModule = module {
    // Each request gets a new DefaultTrackSelector that uses adaptive selection, so players never
    // share selector state.
    factory<TrackSelector> { DefaultTrackSelector(androidContext(), AdaptiveTrackSelection.Factory()) }

    factory<HttpDataSource.Factory> {
        // Lets redirects cross protocols, for example from http to https, which
        // DefaultHttpDataSource otherwise refuses.
        DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
    }

    // DefaultDataSource hands network URIs to the HTTP factory above and reads local schemes such
    // as files and assets itself.
    factory<DataSource.Factory> { DefaultDataSource.Factory(androidContext(), get<HttpDataSource.Factory>()) }

    // The three unqualified get() calls are resolved by Koin from the constructor parameter types.
    // Only the Looper needs the main-looper qualifier.
    factory { VideoExoPlayerFactory(get(), get(), get(), get<Looper>(AmaliaKoinQualifierUtilPlatform.mainLooper)) }
}

private val stateMachineModule = module {
    factory { VideoPlayerStateReducer(get()) }

    factory { VideoPlayerStateMachine.Factory(get()) }
}

private val playerModule = module {
    factory {
        val context = androidContext()
        val adSettingsProvider = get<AdSettingsProvider>()
        val sdkSettings = get<AmaliaSdkSettings>()
        // ImaSdkFactory.getInstance() returns the IMA SDK's process-wide factory, so no binding is
        // needed for it.
        VideoPlayerAdsLoaderFactory(context, ImaSdkFactory.getInstance(), sdkSettings, adSettingsProvider)
    }

    // This is a single, unlike its neighbours, so every track manager built by the factory below
    // shares one storage instance.
    single { VideoPlayerTrackStorage(get(), get()) }

    factory {
        val trackMapper = get<VideoTrackMapper>()
        val trackStorage = get<VideoPlayerTrackStorage>()
        VideoPlayerTrackManager.Factory(
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            trackMapper,
            trackStorage
        )
    }

    factory { VideoPlayerProgressTicker() }

    // Every collaborator used here is bound as a factory, so each resolution builds fresh
    // instances of them. The exception is the track storage reached through the track manager
    // factory, which is shared.
    factory {
        val context = androidContext()
        val adsLoaderFactory = get<VideoPlayerAdsLoaderFactory>()
        val exoPlayerFactory = get<VideoExoPlayerFactory>()
        val mediaItemMapper = get<VideoMediaItemMapper>()
        val progressTicker = get<VideoPlayerProgressTicker>()
        val stateMachineFactory = get<VideoPlayerStateMachine.Factory>()
        val trackManagerFactory = get<VideoPlayerTrackManager.Factory>()
        VideoPlayerFactory(
            context,
            adsLoaderFactory,
            exoPlayerFactory,
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
            mediaItemMapper,
            progressTicker,
            stateMachineFactory,
            trackManagerFactory
        )
    }

    factory { VideoPlayerCoordinatorFactory(get()) }
}

/**
 * These modules depend on one another, for example VideoPlayerFactory needs VideoExoPlayerFactory
 * from exoPlayerModule, so all five must be loaded together.
 */
public val playerModernVideoModules: List<Module> =
    listOf(
        amaliaModule,
        mapperModule,
        exoPlayerModule,
        stateMachineModule,
        playerModule
    )
