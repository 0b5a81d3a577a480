/*
 * Reads and writes the two preferences on the IO dispatcher, falling back to the SDK language and
 * "auto" when nothing is stored.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.locale.LocaleStringParser

/**
 * Keeps the viewer's picked video quality ("auto" or a bitrate) and subtitle language ("off" or a
 * language) between plays, under the keys the legacy player keeps them.
 */
internal class VideoPlayerTrackStorage(
    private val cache: AmaliaCache,
    private val sdkSettings: AmaliaSdkSettings,
) {

    /**
     * The SDK language is both the cache default and the fallback for a null read, so a value
     * always comes back.
     */
    suspend fun getPreferredSubtitleLocale(): String = withContext(Dispatchers.IO) {
        val language = sdkSettings.language
        cache.getString(KEY_PREFERRED_SUBTITLE_LOCALE, language) ?: language
    }

    suspend fun getPreferredVideoBitrate(): String = withContext(Dispatchers.IO) {
        cache.getString(KEY_PREFERRED_VIDEO_BITRATE, VIDEO_BITRATE_AUTO) ?: VIDEO_BITRATE_AUTO
    }

    /**
     * Stores only what extractLanguageFromLocaleString returns for value, so a later read gives
     * that part and not the full string passed in.
     */
    suspend fun setPreferredSubtitleLocale(value: String) = withContext(Dispatchers.IO) {
        cache.setString(KEY_PREFERRED_SUBTITLE_LOCALE, LocaleStringParser.extractLanguageFromLocaleString(value))
    }

    /**
     * The bitrate is kept as given, with no check against "auto" or a number.
     */
    suspend fun setPreferredVideoBitrate(value: String) = withContext(Dispatchers.IO) {
        cache.setString(KEY_PREFERRED_VIDEO_BITRATE, value)
    }

    private companion object {
        const val KEY_PREFERRED_SUBTITLE_LOCALE = "amalia_preferred_subtitle_track_locale"
        const val KEY_PREFERRED_VIDEO_BITRATE = "amalia_preferred_video_bitrate"
        const val VIDEO_BITRATE_AUTO = "auto"
    }
}
