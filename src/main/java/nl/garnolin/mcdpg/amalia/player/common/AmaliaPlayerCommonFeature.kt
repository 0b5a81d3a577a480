package nl.garnolin.mcdpg.amalia.player.common

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

/**
 * Enum class representing the common features of the Amalia Player module.
 * Each enum constant defines a specific feature that can be enabled through the feature registry.
 */
enum class AmaliaPlayerCommonFeature : AmaliaModuleFeature {
    /**
     * Enum constant representing the HLS subtitles feature.
     */
    HlsSubtitles,

    /**
     * Enum constant representing the video quality switch feature.
     */
    VideoQualitySwitch,
}
