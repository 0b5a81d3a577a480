package nl.garnolin.mcdpg.amalia.network.environment

import nl.garnolin.mcdpg.amalia.network.AmaliaEnvironment
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings

internal class EnvironmentProvider(
    settings: AmaliaNetworkSettings
) {
    /**
     * Resolved on first read and cached after that. Each when must cover every AmaliaEnvironment,
     * so adding a value fails to compile until every host has a branch. A system property
     * (media.world.baseUrl, media.games.baseUrl, media.advertising.baseUrl, media.tts.baseUrl) points
     * a host elsewhere (the loopback stand-in).
     */
    val mcWorld by lazy {
        System.getProperty("media.world.baseUrl") ?: when (settings.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.world-service.example"
            AmaliaEnvironment.Acceptance -> "https://api-preview.world-service.example"
        }
    }

    val mcGames by lazy {
        System.getProperty("media.games.baseUrl") ?: when (settings.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.games-service.example"
            AmaliaEnvironment.Acceptance -> "https://api.games-service-preview.example"
        }
    }

    val advertising by lazy {
        System.getProperty("media.advertising.baseUrl") ?: when (settings.adsEnvironment) {
            AmaliaEnvironment.Production -> "https://advertising-module.api.media-cloud.example"
            AmaliaEnvironment.Acceptance -> "https://advertising-module-nonprod.api.media-cloud.example"
        }
    }
    /**
     * Switches with adsEnvironment, like advertising, not with apiEnvironment.
     */
    val tts by lazy {
        System.getProperty("media.tts.baseUrl") ?: when (settings.adsEnvironment) {
            AmaliaEnvironment.Production -> "https://tts.api.media-cloud.example"
            AmaliaEnvironment.Acceptance -> "https://tts-test.api.media-cloud.example"
        }
    }

    /**
     * Same host in every environment.
     */
    val omny: String = "https://omny.fm/api/orgs"
}
