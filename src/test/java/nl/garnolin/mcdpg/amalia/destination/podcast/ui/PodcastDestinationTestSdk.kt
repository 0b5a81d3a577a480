package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataModule
import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.destination.games.ignoringPushSubscriptions
import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesModule
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.Koin
import org.koin.core.logger.EmptyLogger
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module

/**
 * Installs the media SDK with the podcast destination's modules, as the program does, and the [modules] that a
 * test's pages rest on besides, and points the program's mcWorld client at a loopback server on [port].
 */
fun installPodcastDestination(port: Int, vararg modules: AmaliaModule<*>): Koin {
    val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
    return installMediaSdk(
        port,
        AmaliaDestinationPodcastDataModule {},
        AmaliaDestinationPodcastUiModule(color, color, object : MCDPGPodcastDestinationNavigator {
            override fun openMyList() = Unit
        }) {},
        *modules,
    )
}

/**
 * Installs the media SDK with the video destination's modules for the videos mountpoint, as the program does, and
 * the [modules] that a test's pages rest on besides, and points the program's mcWorld client at a loopback server
 * on [port].
 */
fun installVideoDestination(port: Int, vararg modules: AmaliaModule<*>): Koin {
    val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
    val font = AmaliaModuleSettingsFont.Resource(R.font.roboto_regular)
    return installMediaSdk(
        port,
        AmaliaAssetsModule {},
        AmaliaDestinationVideoDataModule {},
        AmaliaDestinationVideoUiModule(
            theme = MCDPGVideoDestinationTheme(
                colors = MCDPGVideoDestinationTheme.Colors(primary = color, secondary = color),
                icons = MCDPGVideoDestinationTheme.Icons(toolbar = R.drawable.mcdpg_ic_feedback),
                typography = MCDPGVideoDestinationTheme.Typography(title = font, body = font),
            ),
            destinationType = MCDPGVideoDestinationType.VIDEOS,
            adTrackingPropertiesGetter = { MCDPGAdTrackingProperties() },
        ) {},
        ignoringPushSubscriptions(),
        *modules,
    )
}

/** The media SDK with the modules that the destinations rest on, and [destinationModules]. */
private fun installMediaSdk(port: Int, vararg destinationModules: AmaliaModule<*>): Koin {
    // The mcWorld API, a loopback server instead of the environment's host (as the program's start points it).
    System.setProperty("media.world.baseUrl", "http://127.0.0.1:$port")
    AmaliaSdk.install(
        ApplicationProvider.getApplicationContext(),
        AmaliaSdkSettings.Builder("brand").build(),
        listOf(
            AmaliaUtilKotlinModule {},
            AmaliaUtilPlatformModule {},
            AmaliaPersistenceModule {},
            AmaliaNetworkModule {},
            AmaliaTrackingModule {},
            AmaliaMonitoringModule({ null }) {},
            ignoringMessagingModule(),
            AmaliaMediaDataModule {},
            AmaliaMediaFavouritesModule {},
            AmaliaPodcastDataModule {},
            AmaliaPodcastBookmarkModule {},
            AmaliaCommonActivityModule {},
            AmaliaCommonComposeModule {},
            AmaliaCommonDataModule {},
            AmaliaCommonViewModule {},
        ) + destinationModules,
        koinLogger = EmptyLogger(),
    )
    return AmaliaKoinContext.instance.requireKoin("test")
}

/** The messaging module, with a host that lets the SDK's messages go. */
fun ignoringMessagingModule() = AmaliaMessagingModule(
    messageProvider = object : MCDPGPlatformMessageHandler {
        override fun onMessage(message: MCDPGPlatformMessage) = Unit
    },
    settingsConfigure = {},
)

/** Points the program's mcWorld client at a loopback server on [port]. */
fun Koin.useLoopbackMcWorld(port: Int) = useLoopbackClient(AmaliaKoinQualifierNetwork.mcWorldHttpClient, port)

/** Points the SDK's HTTP client named by [qualifier] at a loopback server on [port], instead of the environment's host. */
fun Koin.useLoopbackClient(qualifier: Qualifier, port: Int) {
    val client = get<AmaliaHttpClient>(qualifier)
    loadModules(listOf(module {
        single(qualifier) {
            AmaliaHttpClient("http://127.0.0.1:$port", client.ktorClient, client.installSettings)
        }
    }))
}
