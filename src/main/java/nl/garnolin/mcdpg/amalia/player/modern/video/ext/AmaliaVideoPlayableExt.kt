package nl.garnolin.mcdpg.amalia.player.modern.video.ext

import android.os.Build
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable.PlayableContent
import nl.garnolin.mcdpg.amalia.util.platform.ext.toUriOrNull

/**
 * Key must match between toBundle and MediaItem.playable, or the playable cannot be read back.
 */
private const val EXTRA_PLAYABLE = "playable"

/**
 * Returns the `adTagUrl` for the given [AmaliaVideoPlayable] if it is a [PlayableContent.AdPlayableContent],
 * otherwise `null`.
 */
internal val AmaliaVideoPlayable.adTagUrl get() =
    playableContent.let { it as? PlayableContent.AdPlayableContent }?.adTagUrl

/**
 * Returns the `videoUrl` for the given [AmaliaVideoPlayable] if it is a [PlayableContent.Video],
 * otherwise `null`.
 */
internal val AmaliaVideoPlayable.videoUrl get() =
    playableContent.let { it as? PlayableContent.Video }?.videoUrl

/**
 * Returns [MediaItem.AdsConfiguration] when [PlayableContent.AdPlayableContent] has a `adTagUrl` that can be
 * parsed, otherwise `null`.
 */
internal val AmaliaVideoPlayable.adsConfiguration get() =
    adTagUrl?.toUriOrNull()?.let { uri ->
        MediaItem.AdsConfiguration.Builder(uri)
            .setAdsId(uri)
            .setAdTagUri(uri)
            .build()
    }

/**
 * An imageUrl that toUriOrNull cannot parse gives a null image. The playable itself is also
 * attached through toBundle.
 */
internal val AmaliaVideoPlayable.mediaMetadata: MediaMetadata get() =
    MediaMetadata.Builder()
        .setTitle(title)
        .setSubtitle(subtitle)
        .setArtworkUri(imageUrl?.toUriOrNull())
        .setExtras(toBundle())
        .build()

/**
 * Reads back the [AmaliaVideoPlayable] stored under [EXTRA_PLAYABLE], or `null` when there is none.
 */
internal val MediaItem.playable: AmaliaVideoPlayable?
    get() {
        // The typed getParcelable overload exists only from API 33 (TIRAMISU). Older versions use
        // the deprecated untyped call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaMetadata.extras?.getParcelable(EXTRA_PLAYABLE, AmaliaVideoPlayable::class.java)
        } else {
            @Suppress("DEPRECATION")
            mediaMetadata.extras?.getParcelable(EXTRA_PLAYABLE)
        }
    }

/**
 * bundleOf accepts the playable only because it is Parcelable, and the bundle holds just this one
 * key.
 */
internal fun AmaliaVideoPlayable.toBundle(): Bundle =
    bundleOf(
        EXTRA_PLAYABLE to this
    )
