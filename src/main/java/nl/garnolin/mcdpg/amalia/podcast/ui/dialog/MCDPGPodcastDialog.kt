/*
 * Full-screen dialog that shows and controls playback of an audio source through a pooled player
 * looked up by key. Its arguments carry that key and the serialized source. View setup raises a
 * shared showing flag, routes notification taps to the landing activity, prepares or resumes the
 * player and registers as its state listener, which onDestroy removes. State callbacks draw
 * metadata once per clip, the seekbar and time labels, the play/pause icon and the loader.
 * Completion, an error dialog's dismissal, the notification dismiss control or a swipe past the
 * threshold close it.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.dialog

import android.app.AlertDialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlin.math.max
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource as AudioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getSubtitle
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getTitle
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.ControlsClickListener
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.activity.MCDPGPodcastNotificationLandingActivity
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgDialogPodcastBinding
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerManager
import nl.garnolin.mcdpg.amalia.ui.dialog.MCDPGBaseDialog
import nl.garnolin.mcdpg.amalia.ui.ext.loadBlurredUrl
import nl.garnolin.mcdpg.amalia.ui.ext.loadUrl
import nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar
import nl.garnolin.mcdpg.amalia.ui.seekbar.OnSeekChangeListener
import nl.garnolin.mcdpg.amalia.ui.seekbar.SeekParams

class MCDPGPodcastDialog : MCDPGBaseDialog<McdpgDialogPodcastBinding>(R.layout.mcdpg_dialog_podcast), StateMachine.StateListener {

    /**
     * Metadata is redrawn only when a state's source identifier differs from this.
     */
    private var currentClipId = ""
    /**
     * Latest MotionLayout transition progress, read on completion to decide whether the swipe went
     * far enough to dismiss.
     */
    private var lastProgress = 0f
    /**
     * Set in setupPlayer: true when the pool had no player under this key yet.
     */
    private var isFresh = true
    /**
     * True while the user drags the seekbar; progress updates are ignored then so the thumb is not
     * pulled back.
     */
    private var isTrackingSeekbar = false

    companion object {
        const val ARG_PLAYER_KEY = "ARG_PLAYER_KEY"
        const val ARG_PODCAST_SOURCE = "ARG_PODCAST_SOURCE"
        const val DEFAULT_PLAYER_KEY = "PodcastPlayer"

        const val REWIND_MS = 10_000L
        const val FORWARD_MS = 10_000L
        const val ENTER_ANIMATION_MS = 300L

        /**
         * Process-wide flag read by the landing activity to avoid opening a second dialog; set in
         * onViewCreated, cleared in onDestroy and forceDismiss.
         */
        var isShowing = false

        fun createArgs(source: AudioMediaSource): Bundle {
            return Bundle().apply {
                // The source's uniqueIdentifier doubles as the player key, so each source gets its
                // own pooled player.
                putString(ARG_PLAYER_KEY, source.uniqueIdentifier)
                putSerializable(ARG_PODCAST_SOURCE, source)
            }
        }

        fun createArgsForActivePlayer(): Bundle? {
            // Returns null when there is no active player or its current media is not an audio
            // source.
            val source = (PlayerManagerPool.activePlayer?.contentState?.mediaSource as? AudioMediaSource) ?: return null
            return createArgs(source)
        }

        fun newInstance(args: Bundle): MCDPGPodcastDialog {
            return MCDPGPodcastDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Falls back to DEFAULT_PLAYER_KEY only when the argument is absent.
     */
    private val playerKey: String get() = requireArguments().getString(ARG_PLAYER_KEY, DEFAULT_PLAYER_KEY)
    /**
     * Fetched from the pool on every access rather than kept in a field.
     */
    private val playerManager get() = PlayerManagerPool.getPlayer(this, playerKey)
    private val source: AudioMediaSource
        get() {
            // Throws when the argument is missing or holds something other than an audio source.
            return requireArguments().getSerializable(ARG_PODCAST_SOURCE) as? AudioMediaSource
                ?: throw IllegalStateException("provided source is not an AudioSource")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate so it applies to the dialog built
        // afterwards.
        setStyle(STYLE_NO_TITLE, R.style.PodcastTheme_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowing = true
        setupNotificationIntent()
        setupPlayer()
        setupControls()
        setupMotionTransitionListener()
        startEnterAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowing = false
        playerManager.removeStateListener(this)
    }

    override fun onError(amaliaException: AmaliaException) {
        val errorMessage = amaliaException.toHumanReadable()
        // The neutral button has no handler of its own; pressing it just dismisses, which reaches
        // the listener below.
        AlertDialog.Builder(context)
            .setTitle(errorMessage.title)
            .setMessage(errorMessage.message)
            .setNeutralButton(errorMessage.buttonText, null)
            .create().apply {
                // Closing the error dialog also closes the podcast dialog
                setOnDismissListener {
                    this@MCDPGPodcastDialog.dismiss()
                }
                show()
            }
    }

    /**
     * The remaining listener callbacks need no handling here.
     */
    override fun onVideoFormatChanged(videoFormat: VideoFormat) {}
    override fun onAppEnteredForeground() {}
    override fun onAppEnteredBackground() {}
    override fun onAdStateChanged(adState: AdState) {}
    override fun onAdProgressChanged(progress: Progress) {}
    override fun onUiStateChanged(uiState: UIState) {}
    override fun onAnalyticsEvent(event: AnalyticsEvent) {}

    override fun onProgressChanged(progress: Progress) {
        // While the user drags, the seekbar and labels belong to the drag.
        if (isTrackingSeekbar) return

        B.seekbar.max = progress.duration
        B.seekbar.progress = progress.position
        // Buffered progress is scaled to the duration; e.g. duration 60000 and bufferedProgress
        // 0.5 give a secondary progress of 30000.
        B.seekbar.secondaryProgress = progress.bufferedProgress * progress.duration

        B.position.text = progress.position.toHHmSS()
        // Clamped at zero so a position past the duration never shows negative time; e.g. duration
        // 60000 and position 59500 leave 500 ms, shown without the minus sign because it is under
        // a second.
        val durationLeft = max(progress.duration - progress.position, 0L)
        B.duration.apply {
            text = ((if (durationLeft < 1000) "" else "-") + durationLeft.toHHmSS())
        }
    }

    private fun setupPlayer() {
        isFresh = !PlayerManagerPool.containsPlayer(playerKey)
        setupMiniPlayerManager()
        // A new player, or an existing one that was never prepared, gets the source; a prepared
        // one just resumes playback.
        if (isFresh) {
            prepareSource()
        } else if (!playerManager.contentState.isPrepared) {
            prepareSource()
        } else {
            playerManager.play()
        }
        playerManager.addStateListener(this)
    }

    override fun onStateChanged(state: ContentState) {
        // Metadata is drawn only once it is available and only when the clip changes, so images
        // are not reloaded on every state update.
        val audioSource = state.mediaSource as? AudioMediaSource
        if (audioSource?.isMetaDataAvailable == true) {
            if (audioSource.uniqueIdentifier != currentClipId) {
                currentClipId = audioSource.uniqueIdentifier
                handleMetaData(audioSource)
            }
        }
        // Each state carries progress, so the seekbar also updates from state changes, not only
        // from progress callbacks.
        onProgressChanged(state.progress)
        handlePlayButtonState(state)
        handleLoaderState(state)
        // Playback reaching the end closes the dialog.
        if (state is ContentState.Completed) {
            dismiss()
        }
    }

    private fun handleLoaderState(state: ContentState) {
        when (state) {
            is ContentState.Idle -> {
                // Idle before preparation means loading is still to come, so the spinner shows;
                // idle after preparation hides it.
                if (!state.isPrepared) {
                    B.progressContainer.visibility = View.VISIBLE
                    B.progress.visibility = View.VISIBLE
                } else {
                    B.progressContainer.visibility = View.GONE
                    B.progress.visibility = View.GONE
                }
            }
            is ContentState.Buffering,
            is ContentState.Fetching -> {
                B.progressContainer.visibility = View.VISIBLE
                B.progress.visibility = View.VISIBLE
            }
            else -> {
                B.progressContainer.visibility = View.GONE
                B.progress.visibility = View.GONE
            }
        }
    }

    private fun handleMetaData(source: AudioMediaSource) {
        // Without an image URL the thumbnail and background keep what they showed before.
        source.imageUrl?.let { url ->
            B.thumbnail.loadUrl(url)
            B.background.loadBlurredUrl(url)
        }
        B.title.text = source.getTitle()
        // The subtitle view is made visible only when the source has a subtitle.
        source.getSubtitle()?.let { subtitle ->
            B.subtitle.apply {
                visibility = View.VISIBLE
                text = subtitle
            }
        }
    }

    private fun handlePlayButtonState(contentState: ContentState) {
        // The icon changes only in the Ready state; other states keep the last icon.
        if (contentState is ContentState.Ready) {
            when {
                contentState.isPlaying -> {
                    B.playPause.setImageResource(R.drawable.mcdpg_ic_podcast_pause)
                }
                else -> {
                    B.playPause.setImageResource(R.drawable.mcdpg_ic_podcast_play)
                }
            }
        }
        // The click listener is replaced on every state change and captures that state, so a tap
        // acts on the latest isPlaying.
        B.playPause.setOnClickListener {
            when {
                contentState.isPlaying -> playerManager.pause()
                else -> playerManager.play()
            }
        }
    }

    private fun prepareSource() {
        // The source is set to autoplay and to enable its notification before being handed to the
        // player.
        playerManager.setSource(source.apply {
            playbackOptions.autoPlay = true
            controlOptions.notificationEnabled = true
        }, true)
    }

    private fun setupControls() {
        B.seekbar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Only user drags update the label, so the position text follows the thumb while
                // progress updates are paused.
                if (seekParams.fromUser == true) {
                    B.position.text = seekParams.progress.toHHmSS()
                }
            }

            override fun onStartTrackingTouch(seekBar: MCDPGSeekbar) {
                isTrackingSeekbar = true
            }

            override fun onStopTrackingTouch(seekBar: MCDPGSeekbar) {
                // On release the player seeks to the thumb's position and resumes even if it was
                // paused; only then do progress updates reach the seekbar again.
                playerManager.seek(seekBar.progress)
                playerManager.play()
                isTrackingSeekbar = false
            }
        })
        B.rewind.setOnClickListener {
            // Both jumps are ten seconds, from REWIND_MS and FORWARD_MS.
            playerManager.rewind(REWIND_MS)
        }
        B.forward.setOnClickListener {
            playerManager.forward(FORWARD_MS)
        }
    }

    private fun setupMotionTransitionListener() {
        B.content.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                lastProgress = progress
                // Reaching the end of the transition dismisses at once, without waiting for
                // completion.
                if (progress >= 1f) {
                    dismiss()
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // If the transition settles after passing 80 percent, the dialog closes too.
                if (lastProgress > 0.8f) {
                    dismiss()
                }
            }
        })
    }

    private fun setupMiniPlayerManager() {
        // Shares the key so the mini player controls the same pooled player as this dialog.
        MCDPGPodcastMiniPlayerManager.playerKey = playerKey
    }

    private fun setupNotificationIntent() {
        // Notification taps then open the landing activity, which shows this dialog again; a null
        // context yields no intent.
        AmaliaRouter.notificationIntentCreator = { context ->
            context?.let { MCDPGPodcastNotificationLandingActivity.createIntent(it) }
        }
    }

    override fun onControlClicked(control: Control) {
        when (control) {
            // Dismissing the player notification closes this dialog; other controls are ignored.
            ControlsClickListener.CONTROL_NOTIFICATION_DISMISS -> {
                dismiss()
            }
        }
    }

    private fun startEnterAnimation() {
        // Slides the content from one screen height below up to its place over ENTER_ANIMATION_MS.
        val animation = TranslateAnimation(
            0f, 0f,
            Resources.getSystem().displayMetrics.heightPixels.toFloat(), 0f
        )
        animation.duration = ENTER_ANIMATION_MS
        animation.setInterpolator(requireContext(), android.R.interpolator.accelerate_decelerate)
        B.content.startAnimation(animation)
    }

    override fun forceDismiss() {
        // Cleared here as well as in onDestroy, so the flag drops as soon as a forced dismissal
        // starts.
        isShowing = false
        super.forceDismiss()
    }
}
