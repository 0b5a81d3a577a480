/*
 * Assembles the property maps and labels sent with each Snowplow player event, working from a
 * ContentState snapshot. createEventContext starts from a base map and then merges in production
 * metadata, event-specific progress values, player state and the tracker properties stored per
 * player. Later merges overwrite earlier keys, so the order of the putAll calls decides which
 * value wins. createEventLabel fills a slash-separated template from the same production info,
 * plus the brand taken from the session properties. The nested objects hold the string constants
 * used as event names and map keys.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.snowplow

import java.text.SimpleDateFormat
import java.util.Date
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getProductionInfo
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isBrandedContent
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import tracking.TrackerProperties

@Suppress("ComplexMethod")
internal object SPEventFactory {

    object Category {
        const val MC_PLAYER_VIDEO = "mc player video"
    }

    object Origin {
        const val BRANDED_CONTENT = "origin_branded_content"
    }

    object Event {
        const val PROGRESS = "progress"
        const val BRANDED_CONTENT_TEMPLATE = "branded-content-{seconds}-sec"
        const val BRANDED_CONTENT_3 = "branded-content-3-sec"
        const val BRANDED_CONTENT_5 = "branded-content-5-sec"
        const val BRANDED_CONTENT_7 = "branded-content-7-sec"
        const val BRANDED_CONTENT_10 = "branded-content-10-sec"
        const val BRANDED_CONTENT_15 = "branded-content-15-sec"
        const val ADVERT_ERROR = "adverterror"
        const val ADVERT_PLAY = "advertplay"
        const val ADVERT_PAUSE = "advertpause"
        const val ADVERT_STARTED = "advertstarted"
        const val ADVERT_ENDED = "advertended"
        const val ITEM_PLAY = "itemplay"
        const val ITEM_PAUSE = "itempause"
        const val ITEM_STARTED = "itemstarted"
        const val ITEM_ENDED = "itemended"
        const val ITEM_ERROR = "itemerror"
        const val MUTE = "mute"
        const val UNMUTE = "unmute"
        const val PRODUCTION_STARTED = "productionstarted"
        const val TIME_WATCHED_INTERVAL_ELAPSED = "time-watched-interval-elapsed"
    }

    object Label {
        /**
         * Each placeholder is a Property key in braces, for example "{brandShort} /
         * {videoOrganisationTitle} / ...", and createEventLabel replaces them by exactly that
         * text.
         */
        const val EVENT_LABEL_TEMPLATE =
            "{${Property.BRAND_SHORT}} / {${Property.ORGANISATION_TITLE}} / {${Property.CHANNEL_TITLE}} / {${Property.SHOW_TITLE}} / {${Property.PRODUCTION_TITLE}}"
    }

    object ViewingMode {
        const val VIEWING_MODE_FULLSCREEN = "fullscreen"
        const val VIEWING_MODE_PIP = "pip"
        const val VIEWING_MODE_DEFAULT = "default"
    }

    object Property {
        const val BRAND_SHORT = "brandShort"
        const val APP_PLATFORM = "appPlatform"
        const val CONTENT = "content"
        const val DEVICE = "device"
        const val PLAYER_NAME = "videoPlayerName"
        const val ORGANISATION_ID = "videoOrganisationId"
        const val ORGANISATION_TITLE = "videoOrganisationTitle"
        const val CHANNEL_ID = "videoChannelId"
        const val CHANNEL_TITLE = "videoChannelTitle"
        const val SHOW_ID = "videoShowId"
        const val SHOW_TITLE = "videoShowTitle"
        const val PRODUCTION_ID = "videoProductionId"
        const val PRODUCTION_TITLE = "videoProductionTitle"
        const val PRODUCTION_ORIGIN = "videoProductionOrigin"
        const val LIVE_BROADCAST = "videoLiveBroadcast"
        const val PRODUCTION_ADS_ENABLED = "videoProductionAdsEnabled"
        const val PRODUCTION_AUTH_LEVEL = "videoProductionAuthLevel"
        const val PRODUCTION_THEME = "videoProductionTheme"
        const val PRODUCTION_DURATION = "videoProductionDuration"
        const val GENRE_ID = "videoGenreId"
        const val PRODUCTION_PUBLICATION_DATE = "videoProductionPublicationDate"
        const val ACTION_DATE_TIME = "mcEventActionDateTime"
        const val PLAYER_EVENT_ACTION = "videoPlayerEventAction"
        const val VIDEO_AUTO_PLAY = "videoAutoPlay"
        const val VIDEO_VIEWING_MODE = "videoViewingMode"
        const val AUDIO = "videoAudio"
        const val AUDIO_LEVEL = "videoAudioLevel"
    }

    object SpecialProperty {
        const val VIDEO_PLAY_THROUGH = "videoPlayThrough"
        const val VIDEO_SECONDS_WATCHED = "videoSecondsWatched"
    }

    /**
     * Formats times with no zone suffix, so it uses the default time zone and locale of the JVM,
     * and one instance is shared by every call.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * These keys are present in every context. The action time is taken when the map is built, not
     * when the event happened.
     */
    private fun createBaseContext(eventName: String): HashMap<String, Any?> = hashMapOf(
        Property.APP_PLATFORM to "App",
        Property.CONTENT to "Video",
        Property.DEVICE to if (MCDPGConfiguration.isTablet) "Tablet" else "Mobile",
        Property.PLAYER_NAME to "MC Native player Android",
        Property.ACTION_DATE_TIME to dateFormat.format(Date()).toString(),
        Property.PLAYER_EVENT_ACTION to eventName
    )

    /**
     * With no production info the map is empty, so none of its keys appear at all. When the
     * organisation, channel, show or genre is null, the safe call followed by toString yields the
     * string "null" for its id, while the titles fall back to "". The duration uses integer
     * division, so 90500 ms becomes 90.
     */
    private fun createProductionInfoContext(productionInfo: ProductionInfo?): HashMap<String, Any?> {
        if (productionInfo == null) return hashMapOf()

        return hashMapOf(
            Property.ORGANISATION_ID to productionInfo.organisation?.id.toString(),
            Property.ORGANISATION_TITLE to (productionInfo.organisation?.title ?: ""),
            Property.CHANNEL_ID to productionInfo.channel?.id.toString(),
            Property.CHANNEL_TITLE to (productionInfo.channel?.title ?: ""),
            Property.SHOW_ID to productionInfo.show?.id.toString(),
            Property.SHOW_TITLE to (productionInfo.show?.title ?: ""),
            Property.PRODUCTION_ID to productionInfo.id,
            Property.PRODUCTION_TITLE to productionInfo.title,
            Property.PRODUCTION_ORIGIN to productionInfo.origin,
            Property.LIVE_BROADCAST to productionInfo.live,
            Property.VIDEO_AUTO_PLAY to (productionInfo.options.autoPlay == true),
            Property.PRODUCTION_ADS_ENABLED to productionInfo.adsEnabled,
            Property.PRODUCTION_AUTH_LEVEL to productionInfo.authLevel,
            Property.PRODUCTION_THEME to (productionInfo.genre?.title ?: ""),
            Property.PRODUCTION_DURATION to productionInfo.durationMs / 1000,
            Property.GENRE_ID to productionInfo.genre?.id.toString(),
            Property.PRODUCTION_PUBLICATION_DATE to dateFormat.format(Date(productionInfo.publicationTimestampMs)).toString(),
        )
    }

    /**
     * The audio flag is the inverse of muted. The level is the volume scaled to a whole percentage
     * and truncated, so 0.456 gives 45.
     */
    private fun createStateContext(state: ContentState): HashMap<String, Any> = hashMapOf(
        Property.VIDEO_VIEWING_MODE to state.ui.toViewingMode(),
        Property.AUDIO to !state.isMuted,
        Property.AUDIO_LEVEL to (state.volume * 100).toInt()
    )

    /**
     * Sends positionInTenthSeconds unchanged under the seconds-watched key.
     */
    private fun createTimeWatchedContext(progress: Progress): HashMap<String, Any> = hashMapOf(
        SpecialProperty.VIDEO_SECONDS_WATCHED to progress.positionInTenthSeconds
    )

    /**
     * Copies the properties registered for this player key into a fresh map, so the merge that
     * follows does not write into the tracker's own data.
     */
    private fun createTrackerPropertiesContext(playerKey: String): HashMap<String, Any> {
        val result = hashMapOf<String, Any>()
        result.putAll(TrackerProperties.getProperties(playerKey))
        return result
    }

    /**
     * Sends tenthPercentPlayback unchanged as the play-through value.
     */
    private fun createVideoPlayThroughContext(progress: Progress): HashMap<String, Any> = hashMapOf(
        SpecialProperty.VIDEO_PLAY_THROUGH to progress.tenthPercentPlayback
    )

    /**
     * Picture-in-picture is checked first, so a state that is both pip and fullscreen reports
     * "pip".
     */
    private fun UIState.toViewingMode(): String {
        return when {
            isPip -> ViewingMode.VIEWING_MODE_PIP
            isFullscreen -> ViewingMode.VIEWING_MODE_FULLSCREEN
            else -> ViewingMode.VIEWING_MODE_DEFAULT
        }
    }

    /**
     * Builds the full property map for one event in a fixed order: base, production,
     * event-specific progress, player state, then tracker properties. Because each putAll
     * overwrites, a tracker property that shares a key with an earlier entry replaces it.
     */
    fun createEventContext(
        playerKey: String,
        eventName: String,
        state: ContentState
    ): HashMap<String, Any?> {
        // Both values are null when there is no media source, and production info may also be null
        // on its own; the production step then adds nothing.
        val productionInfo = state.mediaSource?.getProductionInfo()
        val progress = state.progress

        val result = createBaseContext(eventName)

        result.putAll(createProductionInfoContext(productionInfo))

        // A progress event always gets the play-through value. The five fixed branded-content
        // events get it only when the media source reports branded content. Any other event name
        // adds nothing at this step.
        when (eventName) {
            Event.PROGRESS -> result.putAll(createVideoPlayThroughContext(progress))
            else -> if (state.mediaSource?.isBrandedContent() == true) {
                when (eventName) {
                    Event.BRANDED_CONTENT_3 -> result.putAll(createVideoPlayThroughContext(progress))
                    Event.BRANDED_CONTENT_5 -> result.putAll(createVideoPlayThroughContext(progress))
                    Event.BRANDED_CONTENT_7 -> result.putAll(createVideoPlayThroughContext(progress))
                    Event.BRANDED_CONTENT_10 -> result.putAll(createVideoPlayThroughContext(progress))
                    Event.BRANDED_CONTENT_15 -> result.putAll(createVideoPlayThroughContext(progress))
                }
            } else Unit
        }
        when {
            // Only the time-watched interval event carries the seconds-watched value. It can never
            // also be a progress event, so at most one of the two progress values is added.
            eventName == Event.TIME_WATCHED_INTERVAL_ELAPSED -> result.putAll(createTimeWatchedContext(progress))
        }
        // State values are merged after the event values, so they always reflect the current
        // snapshot regardless of the event.
        result.putAll(createStateContext(state))
        result.putAll(createTrackerPropertiesContext(playerKey))
        return result
    }

    @Suppress("MaxLineLength", "ktlint:standard:max-line-length")
    fun createEventLabel(state: ContentState): String? {
        // Returns null instead of a partial label when no production info is available.
        val productionInfo = state.mediaSource?.getProductionInfo() ?: return null

        // Missing titles become empty strings, so the separators remain, giving for example "brand
        // /  /  / show / title". A brand missing from the session properties is rendered as the
        // string "null" by toString.
        return Label.EVENT_LABEL_TEMPLATE
            .replace(oldValue = "{${Property.BRAND_SHORT}}", newValue = TrackerProperties.getSessionProperties()[Property.BRAND_SHORT].toString())
            .replace(oldValue = "{${Property.ORGANISATION_TITLE}}", newValue = (productionInfo.organisation?.title ?: ""))
            .replace(oldValue = "{${Property.CHANNEL_TITLE}}", newValue = (productionInfo.channel?.title ?: ""))
            .replace(oldValue = "{${Property.SHOW_TITLE}}", newValue = (productionInfo.show?.title ?: ""))
            .replace(oldValue = "{${Property.PRODUCTION_TITLE}}", newValue = (productionInfo.title ?: ""))
    }
}
