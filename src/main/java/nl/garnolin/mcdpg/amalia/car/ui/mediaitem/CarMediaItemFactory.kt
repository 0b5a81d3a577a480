/*
 * Builds Media3 MediaItems for a car media browser: tabs, a new-episodes folder, podcast shows,
 * episodes, in-progress history items and radio stations. Each public method uses a route as the
 * media ID, fills MediaMetadata with a title, artwork, folder type and playable flag, and attaches
 * an extras Bundle put together by the private set* helpers. Every item also records its route and
 * title in the shared carRouterTitles.values map, so building an item changes shared state. Only
 * fromEpisode suspends, because it reads saved progress and completion from
 * PlayerHistoryRepository. Episodes, in-progress items and stations are playable; tabs, shows and
 * the new-episodes folder are browsable.
 */
package nl.garnolin.mcdpg.amalia.car.ui.mediaitem

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaConstants
import nl.garnolin.mcdpg.amalia.assets.AmaliaResourceProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStation
import nl.garnolin.mcdpg.amalia.car.ui.R
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouteFactory
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouterTitles
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastShow
import nl.garnolin.mcdpg.amalia.util.platform.ext.toUriOrNull

/**
 * Factory to create [MediaItem]s for Android Auto.
 *
 * @property stringProvider: Amalia String provider.
 */
class CarMediaItemFactory(
    private val stringProvider: StringProvider,
    private val carRouteFactory: CarRouteFactory,
    private val dateHelper: CarDateHelper,
    private val resourceHelper: AmaliaResourceProvider,
    private val carRouterTitles: CarRouterTitles,
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val playerHistoryKeyProvider: PlayerHistoryKeyProvider
) {

    /**
     * The LIST_ITEM_* extras keys are public so that code reading an item's extras can look up the
     * click arguments, route and title. STYLE_LIST (1) and STYLE_GRID (2) are the list and grid
     * item values of the content style hints.
     */
    companion object {
          const val LIST_ITEM_CLICK_ARGS = "LIST_ITEM_CLICK_ARGS"
          const val LIST_ITEM_ROUTE = "LIST_ITEM_ROUTE"
          const val LIST_ITEM_TITLE = "LIST_ITEM_TITLE"

          /**
           * Private hint keys, written only by setStyling; the browsable key styles children that
           * are folders, and the playable key styles children that can be played.
           */
          private const val CONTENT_STYLE_BROWSABLE = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
          private const val CONTENT_STYLE_PLAYABLE = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"

          const val STYLE_GRID = 2
          const val STYLE_LIST = 1
    }

    /**
     * Changes the given builder in place and returns it, so callers may ignore the result. A null
     * string, or a string for which toUriOrNull gives null, falls back to the placeholder
     * drawable's URI.
     */
    private fun setArtworkUriOrPlaceholder(
             builder: MediaMetadata.Builder,
             iconUriString: String?
    ): MediaMetadata.Builder {
         val iconUri = iconUriString?.toUriOrNull()
             ?: resourceHelper.getDrawableUri(R.drawable.mcdpg_ic_icon_placeholder)

         return builder.apply {
              this.setArtworkUri(iconUri)
         }
    }

    /**
     * Writes the group title hint, which a car host can use to show the item under this header.
     */
    private fun setHeader(bundle: Bundle, header: String) {
        bundle.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", header)
    }

    private fun setListClickArgs(bundle: Bundle, args: AmaliaCarListItemClickArguments) {
        // The click arguments travel as a JSON string under LIST_ITEM_CLICK_ARGS, not as a
        // parcelable.
        bundle.putString(LIST_ITEM_CLICK_ARGS, args.toJsonString())
    }

    private fun setListItemTitle(bundle: Bundle, route: String, title: String) {
        bundle.putString(LIST_ITEM_ROUTE, route)
        bundle.putString(LIST_ITEM_TITLE, title)
        // Side effect: registers the title for the route in the shared map; a later item with the
        // same route overwrites the earlier title.
        carRouterTitles.values[route] = title
    }

    /**
     * Fills the playback status and, for partial plays only, the completion fraction from the
     * player history stored under historyKey.
     */
    private suspend fun setProgress(bundle: Bundle, historyKey: String): Bundle {
        val bookmarkedPosition = playerHistoryRepository.getSavedProgressPosition(historyKey)

        // 2 = fully played, 1 = partially played, 0 = not played
        val playbackStatus = when {
            // Completion is checked first, so a finished item that still has a saved position is
            // reported as fully played, not partially.
            playerHistoryRepository.hasBeenCompleted(historyKey) -> MediaConstants.EXTRAS_VALUE_COMPLETION_STATUS_FULLY_PLAYED
            bookmarkedPosition > 0L -> MediaConstants.EXTRAS_VALUE_COMPLETION_STATUS_PARTIALLY_PLAYED
            else -> MediaConstants.EXTRAS_VALUE_COMPLETION_STATUS_NOT_PLAYED
        }

        bundle.putInt("android.media.extra.PLAYBACK_STATUS", playbackStatus)

        // Returning early means getDuration is only queried for partially played items.
        if (playbackStatus != MediaConstants.EXTRAS_VALUE_COMPLETION_STATUS_PARTIALLY_PLAYED) return bundle

        val duration = playerHistoryRepository.getDuration(historyKey)
        // Stores a fraction, not a percent: a position of 30000 with a duration of 120000 gives
        // 0.25.
        bundle.putDouble("androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE", bookmarkedPosition.toDouble() / duration)

        return bundle
    }

    /**
     * Note the parameter order, browsable before playable; callers pass their own arguments in
     * this order.
     */
    private fun setStyling(bundle: Bundle, browsableStyle: Int = STYLE_LIST, playableStyle: Int = STYLE_LIST) {
        bundle.putInt(CONTENT_STYLE_BROWSABLE, browsableStyle)
        bundle.putInt(CONTENT_STYLE_PLAYABLE, playableStyle)
    }

    /**
     * Create a [MediaItem] browsable tab item.
     *
     * @param icon drawable resource
     * @param path string id of the tab, used for navigation
     * @param title string
     * @param playableStyle hint regarding styling
     * @param browseableStyle hint regarding styling
     * @return [MediaItem] containing tab
     */
    fun createTab(
        @DrawableRes icon: Int,
        path: String,
        title: String,
        playableStyle: Int = STYLE_LIST,
        browseableStyle: Int = STYLE_LIST
    ): MediaItem {

        // The tab path itself is the media ID and also the key under which its title is
        // registered.
        val mediaItemBuilder = MediaItem.Builder()
            .setMediaId(path)

        // The tab icon is used directly, with no placeholder fallback.
        val metadataBuilder = MediaMetadata.Builder()
            .setTitle(title)
            .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
            .setArtworkUri(resourceHelper.getDrawableUri(icon))

        val bundle = Bundle().also {
            // browseableStyle styles child folders of this tab, and playableStyle styles its
            // playable children.
            setStyling(it, browseableStyle, playableStyle)
            setListItemTitle(it, path, title)
        }

        // Not playable, so the host treats the tab as a folder to browse.
        return mediaItemBuilder
            .setMediaMetadata(metadataBuilder.setExtras(bundle).setIsPlayable(false).build())
            .build()
    }

    /**
     * Create a playable [MyChannelsPodcastEpisode].
     *
     * @param listItemClickArguments optional
     * @param header optional
     * @return [MediaItem] containing the episode
     */
    suspend fun fromEpisode(
        episode: MyChannelsPodcastEpisode,
        listItemClickArguments: AmaliaCarListItemClickArguments? = null,
        header: String? = null
    ): MediaItem {
        val id = episode.podcastEpisode.id
        // The history key comes from the episode ID and is used only to look up progress in
        // setProgress.
        val historyKey = playerHistoryKeyProvider.getKeyPodcast(id)
        val route = carRouteFactory.createPlayEpisodeRoute(id)

        // Among these builders, only episodes set a playback URI; all other items rely only on
        // their route media ID.
        val mediaItemBuilder = MediaItem.Builder()
            .setUri(episode.podcastEpisode.audioUrl)
            .setMediaId(route)

        val metadataBuilder = MediaMetadata.Builder()
            .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
            .setTitle(episode.podcastEpisode.title)
            .setSubtitle(dateHelper.createEpisodeSubtitle(episode.podcastEpisode))

        setArtworkUriOrPlaceholder(metadataBuilder, episode.podcastEpisode.image?.buildUrl())

        val bundle = Bundle().also {
            // Click arguments and header are optional and simply left out of the extras when null.
            listItemClickArguments?.let { args -> setListClickArgs(it, args) }
            header?.let { head -> setHeader(it, head) }
            // A suspending call inside also is allowed because also is inline; it reads the
            // repository before the item is built.
            setProgress(it, historyKey)
            setListItemTitle(it, route, episode.podcastEpisode.title)
        }

        return mediaItemBuilder
            .setMediaMetadata(metadataBuilder.setExtras(bundle).setIsPlayable(true).build())
            .build()
    }

    /**
     * Create an in progress [HistoryItemInProgress] item.
     *
     * @param listItemClickArguments arguments passed on click
     * @return [MediaItem] containing the item
     */
    fun fromItemInProgress(item: HistoryItemInProgress, listItemClickArguments: AmaliaCarListItemClickArguments): MediaItem {
        // inWholeMinutes rounds down, so 90 seconds remaining shows as "1" and under a minute
        // shows as "0".
        val remainingMinutes = item.remainingDuration.inWholeMinutes.toString()

        val subtitle = stringProvider.getString(
             StringKey.Media.Playback.RemainingMinutes(remainingMinutes)
        )

        val title = item.title

        // The route is made with the same play-episode factory method that fromEpisode uses, with
        // the item's mediaId as the ID.
        val route = carRouteFactory.createPlayEpisodeRoute(item.mediaId)

        val mediaItemBuilder = MediaItem.Builder().setMediaId(route)

        val metadataBuilder = MediaMetadata.Builder()
             .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
             .setTitle(title)
             .setSubtitle(subtitle)

        setArtworkUriOrPlaceholder(metadataBuilder, item.poster)

        val bundle = Bundle().also {
            setListClickArgs(it, listItemClickArguments)
            setListItemTitle(it, route, title)
            // Uses the Double overload, which needs no repository lookup, so this builder does not
            // suspend and always marks the item partially played.
            setProgress(it, item.progressFraction.toDouble())
        }

        return mediaItemBuilder
            .setMediaMetadata(metadataBuilder.setExtras(bundle).setIsPlayable(true).build())
            .build()
    }

    /**
     * Create a new episodes tab.
     *
     * @return [MediaItem] containing tab
     */
    fun createNewEpisodes(): MediaItem {
        val title = stringProvider.getString(StringKey.Car.MediaMetadata.NewEpisodes)
        // Fixed route with no artwork and no styling hints, unlike the other folders.
        val route = "/recently_added"

        val mediaItemBuilder = MediaItem.Builder().setMediaId(route)

        val metadataBuilder = MediaMetadata.Builder()
            .setTitle(title)
            .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)

        val bundle = Bundle()
        setListItemTitle(bundle, route, title)

        return mediaItemBuilder
            .setMediaMetadata(metadataBuilder.setExtras(bundle).setIsPlayable(false).build())
            .build()
    }

    /**
     * Create a [MediaItem] list item containing a [AmaliaCarRadioStation].
     */
    fun fromRadioStation(
        header: String,
        station: AmaliaCarRadioStation,
        listItemClickArguments: AmaliaCarListItemClickArguments? = null
    ): MediaItem {
        // Unlike the episode and show builders, a header is required here and is always written.
        val route = carRouteFactory.createPlayRadioStation(station.id)

        val mediaItemBuilder = MediaItem.Builder().setMediaId(route)

        val metadataBuilder = MediaMetadata.Builder()
            .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
            .setTitle(station.name)

        setArtworkUriOrPlaceholder(metadataBuilder, station.thumbnail)

        val bundle = Bundle().also {
            setListItemTitle(it, route, station.name)
            listItemClickArguments?.let { args -> setListClickArgs(it, args) }
            setHeader(it, header)
        }

        return mediaItemBuilder
            .setMediaMetadata(metadataBuilder.setExtras(bundle).setIsPlayable(true).build())
            .build()
    }

    /**
     * Create a [MediaItem] list item containing a [MyChannelsPodcastShow].
     */
    fun fromShow(
        show: MyChannelsPodcastShow,
        playableStyle: Int = STYLE_LIST,
        browseableStyle: Int = STYLE_GRID,
        header: String? = null
    ): MediaItem {

        // A show without an ID is routed with an empty string as its ID.
        val route = carRouteFactory.createPodcastDetailRoute(show.id ?: "")

        val mediaItemBuilder = MediaItem.Builder().setMediaId(route)

        val metadataBuilder = MediaMetadata.Builder()
            .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
            .setTitle(show.title)
            .setSubtitle("${show.numberOfClips} ${stringProvider.getString(StringKey.Car.MediaMetadata.Episodes)}")

        setArtworkUriOrPlaceholder(metadataBuilder, show.image?.buildUrl())

        val bundle = Bundle().also {
            header?.let { head -> setHeader(it, head) }
            setStyling(it, browseableStyle, playableStyle)
            // A missing show title is registered and stored as an empty string.
            setListItemTitle(it, route, show.title ?: "")
        }

        return mediaItemBuilder
            .setMediaMetadata(metadataBuilder.setExtras(bundle).setIsPlayable(false).build())
            .build()
    }

    /**
     * Overload for items whose progress is already known as a fraction between 0 and 1; it writes
     * the status unconditionally, with no completed check.
     */
    private fun setProgress(bundle: Bundle, progressFraction: Double): Bundle {
        // 1 = partially played
        bundle.putInt("android.media.extra.PLAYBACK_STATUS", MediaConstants.EXTRAS_VALUE_COMPLETION_STATUS_PARTIALLY_PLAYED)
        bundle.putDouble("androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE", progressFraction)
        return bundle
    }
}
