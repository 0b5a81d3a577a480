package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.playablecontroller.PlayableMediaControllerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.AmaliaAudioPlayerService
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.AudioPlayerProgressTicker
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.AmaliaAudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Makes the audio players. They all drive one media3 player, made on first use on the main looper,
 * whose events and progress reach the state machine of the playable that owns it; a playable that
 * loses the player is stopped. The player's media session service starts once it plays.
 */
internal class AudioPlayerFactory(
    private val context: Context,
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder,
    private val playableMediaControllerFactory: PlayableMediaControllerFactory,
    private val stateMachinePool: AmaliaAudioPlayerStateMachinePool,
    private val progressTicker: AudioPlayerProgressTicker,
    private val mainDispatcher: CoroutineDispatcher,
) {
    private val coroutineScope = CoroutineScope(mainDispatcher)
    private var progressTickerJob: Job? = null
    private var lastOwnerStateMachine: AmaliaAudioPlayerStateMachine? = null

    val sharedPlayer: Player by lazy {
        ExoPlayer.Builder(context)
            .setLooper(Looper.getMainLooper())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
            .apply { addListener(sharedPlayerListener) }
    }

    private val sharedPlayerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            val stateMachine = ownerStateMachine()
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)) {
                stateMachine?.onAction(AmaliaAudioPlayerStateAction.PlayerStateChange(player.playbackState, player.isPlaying))
            }
            if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                if (player.isPlaying) onStartedPlaying(player) else stopProgressTicker()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            ownerStateMachine()?.onAction(AmaliaAudioPlayerStateAction.PlayerError(error))
        }
    }

    fun create(playable: AmaliaAudioPlayable, onRelease: (AmaliaAudioPlayer) -> Unit = {}): AmaliaAudioPlayer {
        val connectedAudioPlayer = ConnectedAudioPlayer(
            playable = playable,
            mediaController = playableMediaControllerFactory.create(
                playable = playable,
                stateMachine = stateMachinePool.getOrCreateStateMachine(playable),
                sharedPlayer = { sharedPlayer },
            ),
            stateMachinePool = stateMachinePool,
            mainDispatcher = mainDispatcher,
        )
        return AudioPlayerImpl(playable, connectedAudioPlayer, onRelease)
    }

    /**
     * The owner's state machine; the one that owned the player before is told it stopped.
     */
    private fun ownerStateMachine(): AmaliaAudioPlayerStateMachine? {
        val owner = audioSharedPlayerOwnerHolder.getCurrentOwner()
        val stateMachine = owner?.let(stateMachinePool::getOrCreateStateMachine)
        val lastOwner = lastOwnerStateMachine
        if (lastOwner != null && lastOwner !== stateMachine) {
            lastOwner.onAction(AmaliaAudioPlayerStateAction.Stop)
        }
        lastOwnerStateMachine = stateMachine
        return stateMachine
    }

    private fun onStartedPlaying(player: Player) {
        context.startService(Intent(context, AmaliaAudioPlayerService::class.java))
        progressTickerJob?.cancel()
        progressTickerJob = coroutineScope.launch {
            progressTicker.start(player).collect { progress ->
                val action = when (progress) {
                    is AmaliaProgress.Finite -> AmaliaAudioPlayerStateAction.Progress(
                        position = progress.position,
                        duration = progress.duration,
                        bufferedFraction = progress.bufferedFraction,
                        live = false
                    )
                    AmaliaProgress.Infinite -> AmaliaAudioPlayerStateAction.Progress(0L, 0L, 0F, live = true)
                    AmaliaProgress.Unknown -> null
                }
                action?.let { ownerStateMachine()?.onAction(it) }
            }
        }
    }

    private fun stopProgressTicker() {
        progressTickerJob?.cancel()
        progressTickerJob = null
    }
}
