package nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.tracks

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonFeature
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonSettings
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.locale.LocaleStringParser

/**
 * Manages preferences related to track selection.
 *
 * Dependencies that are not passed in are resolved from the Koin instance
 * associated with the Amalia SDK context. It retrieves and modifies preferences
 * related to subtitle and video tracks.
 *
 * @property cache An AmaliaCache instance used for storing and retrieving preference data
 * @property sdkSettings The SDK settings providing the default subtitle language
 * @property isHlsSubtitlesEnabled A Boolean indicating whether the HLS subtitles feature is enabled
 * @property isVideoQualitySwitchEnabled A Boolean indicating whether the video quality switch feature is enabled
 */
class TrackManagerPreferences(private val cache: AmaliaCache = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<AmaliaCache>(), playerEngineSettings: AmaliaPlayerCommonSettings = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<AmaliaPlayerCommonSettings>(), private val sdkSettings: AmaliaSdkSettings = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<AmaliaSdkSettings>()) {

    /**
     * Features are read once at construction, so later changes to the settings are not seen by
     * this instance.
     */
    val isHlsSubtitlesEnabled: Boolean = playerEngineSettings.features.contains(AmaliaPlayerCommonFeature.HlsSubtitles)
    val isVideoQualitySwitchEnabled: Boolean = playerEngineSettings.features.contains(AmaliaPlayerCommonFeature.VideoQualitySwitch)

    fun getPreferredSubtitleLocale(): String {
        val language = sdkSettings.language
        // The SDK language is the default when nothing is stored, and also the fallback if the
        // cache returns null.
        return cache.getString(KEY_PREFERRED_SUBTITLE_LOCALE, language) ?: language
    }

    fun getPreferredVideoBitrate(): String {
        // "auto" is the default and shares this key with numeric bitrates stored as strings.
        return cache.getString(KEY_PREFERRED_VIDEO_BITRATE, VIDEO_BITRATE_AUTO) ?: VIDEO_BITRATE_AUTO
    }

    fun setPreferredSubtitleLocale(value: String) {
        // Only what the parser extracts from the value is stored, so a later read may differ from
        // what was set.
        cache.setString(KEY_PREFERRED_SUBTITLE_LOCALE, LocaleStringParser.extractLanguageFromLocaleString(value))
    }

    fun setPreferredVideoBitrate(value: String) {
        cache.setString(KEY_PREFERRED_VIDEO_BITRATE, value)
    }

    companion object {
        private const val KEY_PREFERRED_SUBTITLE_LOCALE = "amalia_preferred_subtitle_track_locale"
        private const val KEY_PREFERRED_VIDEO_BITRATE = "amalia_preferred_video_bitrate"

        internal const val TRACK_OFF = "off"

        const val VIDEO_BITRATE_AUTO = "auto"
    }
}
