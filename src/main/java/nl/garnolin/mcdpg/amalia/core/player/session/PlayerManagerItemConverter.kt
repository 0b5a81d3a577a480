/*
 * Converts between media2 and ExoPlayer media items with the default converter, then rebuilds the
 * result using the active player's current media source. For live sources, the ExoPlayer direction
 * clears the live offsets and the media2 direction clears the start and end positions. When no
 * player is active or it has no media source, the default values are kept.
 */
package nl.garnolin.mcdpg.amalia.core.player.session

import androidx.media2.common.MediaItem

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem as ExoPlayerMediaItem

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy

import com.google.android.exoplayer2.ext.media2.DefaultMediaItemConverter

internal class PlayerManagerItemConverter: DefaultMediaItemConverter() {

    // For live sources the converted positions are reset to C.TIME_UNSET.

    override fun convertToExoPlayerMediaItem(media2MediaItem: MediaItem): ExoPlayerMediaItem {
        val exoMediaItem = super.convertToExoPlayerMediaItem(media2MediaItem)
        val builder = exoMediaItem.buildUpon()

        // Liveness comes from the active player's current source, not from media2MediaItem itself.
        playerManager?.contentState?.mediaSource?.let {
            if(it.isLive()) {
                builder.setLiveMinOffsetMs(C.TIME_UNSET)
                builder.setLiveMaxOffsetMs(C.TIME_UNSET)
            }
        }

        return builder.build()
    }

    override fun convertToMedia2MediaItem(exoPlayerMediaItem: ExoPlayerMediaItem): MediaItem {
        // A fresh builder copies only the metadata, start and end positions from the default
        // result.
        return super.convertToMedia2MediaItem(exoPlayerMediaItem).let { superMediaItem ->
            val media2MediaItem = MediaItem.Builder()
                    .setMetadata(superMediaItem.metadata)
                    .setStartPosition(superMediaItem.startPosition)
                    .setEndPosition(superMediaItem.endPosition)

            playerManager?.contentState?.mediaSource?.let {
                if(it.isLive()) {
                    media2MediaItem.setStartPosition(C.TIME_UNSET)
                    media2MediaItem.setEndPosition(C.TIME_UNSET)
                }
            }

            media2MediaItem.build()
        }
    }

    /**
     * Read on each access, so it follows whichever player PlayerManagerPoolLegacy reports as active at
     * that moment.
     */
    val playerManager: PlayerManagerLegacy? get() = PlayerManagerPoolLegacy.activePlayer
}
