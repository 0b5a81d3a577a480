/*
 * Applies a PlaybackOptions' autoplay and automute flags to a legacy player manager for a given
 * media source. handlePlaybackOptions dispatches on the source's concrete type. Production and
 * MyChannels sources gate autoplay by comparing the production's auth level with the user's level,
 * falling back to "free" when the user or level is missing. Other sources autoplay whenever asked.
 * Automute follows the same path, but for production-backed sources both steps are skipped when no
 * productionInfo is present.
 */
package nl.garnolin.mcdpg.amalia.core.player.playbackoptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.model.AuthLevel
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

class PlaybackOptionsHandler(val playerManager: PlayerManagerLegacy) {

    /**
     * A null options makes every path a no-op, because autoplay and automute both read it through
     * safe calls.
     */
    fun handlePlaybackOptions(source: AmaliaMediaSource, options: PlaybackOptions?) {
        when (source) {
            is MyChannelsMediaSource -> handleMyChannelsPlaybackOptions(source, options)
            is ProductionMediaSource -> handleProductionPlaybackOptions(source, options)
            else -> handleDefault(source, options)
        }
    }

    private fun handleProductionPlaybackOptions(source: ProductionMediaSource, options: PlaybackOptions?) {
        // run makes productionInfo the receiver, so authLevel here is the production's level, not
        // the user's.
        source.productionInfo?.run {
            val productionLevel = AuthLevel.fromName(authLevel)
            val userLevel = AuthLevel.fromName(source.user?.level ?: "free")
            handleAutoPlayLevels(source, productionLevel, userLevel, options)
            handleAutoMute(source, options)
        }
    }

    private fun handleMyChannelsPlaybackOptions(source: MyChannelsMediaSource, options: PlaybackOptions?) {
        source.extra?.productionInfo?.run {
            val auth = AuthLevel.fromName(authLevel)
            val userLevel = AuthLevel.fromName(source.user?.level ?: "free")
            handleAutoPlayLevels(source, auth, userLevel, options)
            handleAutoMute(source, options)
        }
    }

    private fun handleDefault(source: AmaliaMediaSource, options: PlaybackOptions?) {
        handleAutoPlay(source, options)
        handleAutoMute(source, options)
    }

    private fun handleAutoPlayLevels(
            source: AmaliaMediaSource,
            productionLevel: AuthLevel,
            userLevel: AuthLevel,
            options: PlaybackOptions?
    ) {
        // Only the three listed names do anything, so any other AuthLevel name also leaves
        // autoplay off.
        when (productionLevel.name) {
            "subscribed" -> {
                // no autoplay for subscribed content
            }
            "authenticated" -> {
                // Autoplay happens only when the user's numeric level is not below the
                // production's.
                if (productionLevel.level <= userLevel.level) handleAutoPlay(source, options)
                else {
                    // not logged in
                }
            }
            "free" -> handleAutoPlay(source, options)
        }
    }

    private fun handleAutoPlay(source: AmaliaMediaSource, options: PlaybackOptions?) {
        // Only an explicit true triggers playback; null or false leaves the player as it is.
        options?.autoPlay?.let { if (it) autoPlay() }
    }

    /**
     * Plays at once, or once the manager's pre-autoplay check allows it.
     */
    private fun autoPlay() {
        // With no check set, play runs at once on the caller's thread. Otherwise the check runs in
        // a new coroutine on the main dispatcher, and play follows later only if it returns true.
        val check = playerManager.preAutoPlayCheck ?: return playerManager.play()
        CoroutineScope(Dispatchers.Main).launch {
            if (check(playerManager)) playerManager.play()
        }
    }

    private fun handleAutoMute(source: AmaliaMediaSource, options: PlaybackOptions?) {
        // This only mutes: a false or null autoMute never unmutes a player that is already muted.
        options?.autoMute?.let { if (it) playerManager.setMuted(true) }
    }
}
