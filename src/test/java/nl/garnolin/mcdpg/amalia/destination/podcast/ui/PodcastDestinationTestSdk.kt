package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesModule
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.Koin
import org.koin.core.logger.EmptyLogger
import org.koin.dsl.module

/**
 * Installs the media SDK with the podcast destination's modules, as the program does, and points the program's
 * mcWorld client at a loopback server on [port].
 */
fun installPodcastDestination(port: Int): Koin {
    val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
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
            AmaliaDestinationPodcastDataModule {},
            AmaliaDestinationPodcastUiModule(color, color, object : MCDPGPodcastDestinationNavigator {
                override fun openMyList() = Unit
            }) {},
        ),
        koinLogger = EmptyLogger(),
    )
    return AmaliaKoinContext.instance.requireKoin("test").apply { useLoopbackMcWorld(port) }
}

/** The messaging module, with a host that lets the SDK's messages go. */
fun ignoringMessagingModule() = AmaliaMessagingModule(
    messageProvider = object : MCDPGPlatformMessageHandler {
        override fun onMessage(message: MCDPGPlatformMessage) = Unit
    },
    settingsConfigure = {},
)

/** Points the program's mcWorld client at a loopback server on [port]. */
fun Koin.useLoopbackMcWorld(port: Int) {
    val client = get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
    loadModules(listOf(module {
        single(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
            AmaliaHttpClient("http://127.0.0.1:$port", client.ktorClient, client.installSettings)
        }
    }))
}
