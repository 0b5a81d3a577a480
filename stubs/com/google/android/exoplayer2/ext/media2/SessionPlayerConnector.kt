// Stand-in for ExoPlayer's media2 extension (extension-media2, not served): a media2 SessionPlayer that drives an ExoPlayer Player on its own looper and reports its state changes to the session.
package com.google.android.exoplayer2.ext.media2

import android.os.Handler
import androidx.media.AudioAttributesCompat
import androidx.media2.common.BaseResult
import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata
import androidx.media2.common.SessionPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

class SessionPlayerConnector(
    private val player: Player,
    private val mediaItemConverter: MediaItemConverter = DefaultMediaItemConverter()
) : SessionPlayer() {
    private val handler = Handler(player.applicationLooper)
    private var audioAttributes: AudioAttributesCompat? = null
    private var playlistMetadata: MediaMetadata? = null

    /**
     * Only state, buffering and current-item changes reach the session's callbacks in this stub,
     * while ExoPlayer's connector also reports playlist, repeat, shuffle, speed and seek changes.
     */
    private val listener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) = notifyPlayerState()
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = notifyPlayerState()
        override fun onMediaItemTransition(mediaItem: com.google.android.exoplayer2.MediaItem?, reason: Int) {
            val item = currentMediaItem ?: return
            callbacks.forEach { pair -> pair.second!!.execute { pair.first!!.onCurrentMediaItemChanged(this@SessionPlayerConnector, item) } }
        }
    }

    init {
        handler.post { player.addListener(listener) }
    }

    private fun notifyPlayerState() {
        val state = playerState
        val buffering = bufferingState
        val item = currentMediaItem
        callbacks.forEach { pair ->
            pair.second!!.execute {
                pair.first!!.onPlayerStateChanged(this, state)
                pair.first!!.onBufferingStateChanged(this, item, buffering)
            }
        }
    }

    /** Runs [action] on the player's looper and completes once it has run. */
    private fun onPlayer(action: () -> Unit): ListenableFuture<PlayerResult> {
        val future = SettableFuture.create<PlayerResult>()
        handler.post {
            try {
                action()
                // Each command completes as soon as its action has run, so prepare and seekTo
                // resolve before the player is ready or has seeked, while ExoPlayer's connector
                // holds those futures until the player reports that.
                future.set(PlayerResult(BaseResult.RESULT_SUCCESS, currentMediaItem))
            } catch (e: RuntimeException) {
                future.set(PlayerResult(BaseResult.RESULT_ERROR_INVALID_STATE, currentMediaItem))
            }
        }
        return future
    }

    private fun <T> read(value: () -> T): T {
        if (handler.looper.thread == Thread.currentThread()) return value()
        val future = SettableFuture.create<T>()
        handler.post { future.set(value()) }
        return future.get()
    }

    override fun play() = onPlayer { if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition(); player.play() }

    override fun pause() = onPlayer { player.pause() }

    override fun prepare() = onPlayer { player.prepare() }

    override fun seekTo(position: Long) = onPlayer { player.seekTo(position) }

    override fun setPlaybackSpeed(playbackSpeed: Float) = onPlayer { player.setPlaybackSpeed(playbackSpeed) }

    /**
     * The attributes are only stored here and never reach the player, while ExoPlayer's connector
     * applies them to the player.
     */
    override fun setAudioAttributes(attributes: AudioAttributesCompat) = onPlayer { audioAttributes = attributes }

    override fun getAudioAttributes(): AudioAttributesCompat? = audioAttributes

    override fun getPlayerState(): Int = read {
        when {
            player.playerError != null -> PLAYER_STATE_ERROR
            player.playbackState == Player.STATE_IDLE -> PLAYER_STATE_IDLE
            player.playWhenReady && player.playbackState != Player.STATE_ENDED -> PLAYER_STATE_PLAYING
            else -> PLAYER_STATE_PAUSED
        }
    }

    override fun getBufferingState(): Int = read {
        when (player.playbackState) {
            Player.STATE_BUFFERING -> BUFFERING_STATE_BUFFERING_AND_STARVED
            Player.STATE_READY -> if (player.bufferedPercentage == 100) BUFFERING_STATE_COMPLETE else BUFFERING_STATE_BUFFERING_AND_PLAYABLE
            Player.STATE_ENDED -> BUFFERING_STATE_COMPLETE
            else -> BUFFERING_STATE_UNKNOWN
        }
    }

    override fun getCurrentPosition(): Long = read { player.currentPosition }

    override fun getDuration(): Long = read { player.duration.let { if (it == C.TIME_UNSET) UNKNOWN_TIME else it } }

    override fun getBufferedPosition(): Long = read { player.bufferedPosition }

    override fun getPlaybackSpeed(): Float = read { player.playbackParameters.speed }

    override fun setPlaylist(list: List<MediaItem>, metadata: MediaMetadata?) = onPlayer {
        playlistMetadata = metadata
        player.setMediaItems(list.map { mediaItemConverter.convertToExoPlayerMediaItem(it) })
    }

    override fun setMediaItem(item: MediaItem) = onPlayer { player.setMediaItem(mediaItemConverter.convertToExoPlayerMediaItem(item)) }

    override fun addPlaylistItem(index: Int, item: MediaItem) = onPlayer {
        player.addMediaItem(index.coerceAtMost(player.mediaItemCount), mediaItemConverter.convertToExoPlayerMediaItem(item))
    }

    override fun removePlaylistItem(index: Int) = onPlayer { player.removeMediaItem(index) }

    override fun replacePlaylistItem(index: Int, item: MediaItem) = onPlayer {
        player.addMediaItem(index + 1, mediaItemConverter.convertToExoPlayerMediaItem(item))
        player.removeMediaItem(index)
    }

    override fun skipToPreviousPlaylistItem() = onPlayer { player.previous() }

    override fun skipToNextPlaylistItem() = onPlayer { player.next() }

    override fun skipToPlaylistItem(index: Int) = onPlayer { player.seekToDefaultPosition(index) }

    override fun updatePlaylistMetadata(metadata: MediaMetadata?) = onPlayer { playlistMetadata = metadata }

    override fun setRepeatMode(repeatMode: Int) = onPlayer {
        player.repeatMode = when (repeatMode) {
            REPEAT_MODE_ONE -> Player.REPEAT_MODE_ONE
            REPEAT_MODE_ALL, REPEAT_MODE_GROUP -> Player.REPEAT_MODE_ALL
            else -> Player.REPEAT_MODE_OFF
        }
    }

    override fun setShuffleMode(shuffleMode: Int) = onPlayer { player.shuffleModeEnabled = shuffleMode != SHUFFLE_MODE_NONE }

    override fun getPlaylist(): List<MediaItem> = read {
        (0 until player.mediaItemCount).map { mediaItemConverter.convertToMedia2MediaItem(player.getMediaItemAt(it)) }
    }

    override fun getPlaylistMetadata(): MediaMetadata? = playlistMetadata

    override fun getRepeatMode(): Int = read {
        when (player.repeatMode) {
            Player.REPEAT_MODE_ONE -> REPEAT_MODE_ONE
            Player.REPEAT_MODE_ALL -> REPEAT_MODE_ALL
            else -> REPEAT_MODE_NONE
        }
    }

    override fun getShuffleMode(): Int = read { if (player.shuffleModeEnabled) SHUFFLE_MODE_ALL else SHUFFLE_MODE_NONE }

    override fun getCurrentMediaItem(): MediaItem? = read { player.currentMediaItem?.let { mediaItemConverter.convertToMedia2MediaItem(it) } }

    override fun getCurrentMediaItemIndex(): Int = read { if (player.mediaItemCount == 0) INVALID_ITEM_INDEX else player.currentWindowIndex }

    override fun getPreviousMediaItemIndex(): Int = read { player.previousWindowIndex }

    override fun getNextMediaItemIndex(): Int = read { player.nextWindowIndex }

    override fun close() {
        handler.post { player.removeListener(listener) }
        super.close()
    }
}
