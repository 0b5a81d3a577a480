/*
 * Drives the current-audio screen: it follows whichever audio player the provider reports as
 * current, mirrors that player's state flow into Compose snapshot state, and derives one section
 * state (the main player view or the queue) plus the available actions and controls. Player
 * changes arrive through a flow collected in init. Each change disposes the old player, remembers
 * the old playable so the main state can tell whether playback moved forwards or backwards in the
 * queue, and starts a new state-observation job. User input goes to the active player or the queue
 * player and is reported to tracking. A pending-seek state overrides the reported position while
 * the user drags and until the player catches up, and errors and dismissal reach the UI as
 * one-shot event flows.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackSettings
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioPendingSeek
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSection
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioTypeTag
import nl.garnolin.mcdpg.amalia.audio.playback.tracking.AmaliaAudioUiInteractionTracker
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.audio.queue.player.AmaliaAudioQueuePlayer
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.player.common.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.ext.setNextPlaybackSpeed
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.ext.isPlayWhenReady
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.player.modern.core.ext.seekBackwards
import nl.garnolin.mcdpg.amalia.player.modern.core.ext.seekForwards
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getPositionOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getDurationOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Fields read inside derivedStateOf are backed by mutableStateOf, so changing them makes the
 * derived values recompute; activePlayer and the observation job are plain fields and trigger no
 * recomposition.
 */
internal class CurrentAudioViewModel(
    private val audioPlaybackSettings: AmaliaAudioPlaybackSettings,
    private val currentPlayerProvider: AmaliaCurrentAudioPlayerProvider,
    private val stringProvider: StringProvider,
    private val shareInfoProvider: ShareInfoProvider,
    private val interactionTracker: AmaliaAudioUiInteractionTracker,
    private val controlTracking: AmaliaAudioPlayerModernControlTracking,
    private val queuePlayer: AmaliaAudioQueuePlayer,
    private val queueCalculator: AmaliaAudioQueueCalculator,
    private val mainDispatcher: CoroutineDispatcher,
    private val contentDescriptionFormatter: AmaliaContentDescriptionFormatter,
) : ViewModel() {

    val shareEnabled = shareInfoProvider.isShareEnabled

    /**
     * One extra buffer slot with DROP_OLDEST lets tryEmit return without suspending; as with any
     * SharedFlow without replay, an event emitted while nothing collects is not kept.
     */
    private val errorEventMutable = MutableSharedFlow<HumanReadableErrorMessage>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val errorEventFlow: SharedFlow<HumanReadableErrorMessage> = errorEventMutable.asSharedFlow()
    /**
     * Dismiss events use the same buffering, so a dismissal emitted before the UI collects is
     * lost.
     */
    private val dismissEventMutable = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val dismissEventFlow = dismissEventMutable.asSharedFlow()

    /**
     * Holds the seek position the user asked for; currentPositionMillis prefers it over the
     * player's reported position.
     */
    private var currentAudioPendingSeek: CurrentAudioPendingSeek by mutableStateOf(CurrentAudioPendingSeek.None)

    private var activePlayer: AmaliaAudioPlayer? = null
    /**
     * Holds the playable of the player replaced by the latest switch; calculatePlayableChange
     * compares it with playable to pick the transition direction.
     */
    private var previousPlayable: AmaliaAudioPlayable? by mutableStateOf(null)
    private var playable: AmaliaAudioPlayable? by mutableStateOf(null)
    private var currentPlayerState: AmaliaAudioPlayerState? by mutableStateOf(null)
    private var observePlayerStateJob: Job? = null

    /**
     * Set by the hasQueueFlow collector in init; it gates the queue action, the skip controls and
     * the queue section.
     */
    private var hasQueue: Boolean by mutableStateOf(false)

    /**
     * The section the user asked for; state can still fall back to Main when no queue can be
     * shown.
     */
    private var requestedSection: CurrentAudioSection by mutableStateOf(CurrentAudioSection.Main)

    val liveIconRes = audioPlaybackSettings.liveLabelImage
    val premiumIconRes = audioPlaybackSettings.premiumLabelImage

    val imageUrl by derivedStateOf { playable?.imageUrl }

    /**
     * ChangeSpeed is left out only when the playable is known to be live, so it still shows while
     * no playable is set yet.
     */
    val actions by derivedStateOf {
        buildList {
            if (playable?.isLive != true) {
                add(CurrentAudioAction.ChangeSpeed)
            }

            if (hasQueue) {
                add(CurrentAudioAction.ShowQueue)
            }
        }
    }

    /**
     * Marks which visible actions are highlighted: speed when it differs from 1f (for example
     * 1.5f), and the queue action only while the queue section is actually shown.
     */
    val activeActions: List<CurrentAudioAction> by derivedStateOf {
        actions.filter { action ->
            when (action) {
                CurrentAudioAction.ChangeSpeed -> {
                    currentSpeed != 1f
                }

                CurrentAudioAction.ShowQueue -> {
                    state is CurrentAudioSectionState.Queue
                }
            }
        }
    }

    /**
     * The Queue section needs three things: the user asked for it, a queue exists, and the current
     * item is ArticleAudio. Otherwise the main state is shown. Next items of other kinds are
     * dropped from the list.
     */
    val state: CurrentAudioSectionState by derivedStateOf {
        when (requestedSection) {
            CurrentAudioSection.Main -> {
                createMainState()
            }

            CurrentAudioSection.Queue -> {
                if (hasQueue) {
                    val currentItem = queueCalculator.currentItem

                    if (currentItem is AmaliaAudioQueueItem.ArticleAudio) {
                        val nextItems = queueCalculator.nextItems
                            .filterIsInstance<AmaliaAudioQueueItem.ArticleAudio>()
                            .map { it.metadata }
                        CurrentAudioSectionState.Queue(
                            currentItem = currentItem.metadata,
                            nextItems = nextItems,
                            currentSpeed = currentSpeedString,
                        )
                    } else {
                        createMainState()
                    }
                } else {
                    createMainState()
                }
            }
        }
    }

    /**
     * Controls keep a fixed order, with live audio dropping the two seek buttons and no queue
     * dropping the two skip buttons; for example, live audio with a queue gives SkipToPrevious,
     * TogglePlay, SkipToNext.
     */
    private val controls: List<CurrentAudioControl>
        get() = buildList {
            val isLive = playable?.isLive == true

            if (hasQueue) {
                add(CurrentAudioControl.SkipToPrevious)
            }

            if (!isLive) {
                add(CurrentAudioControl.SeekBackwards)
            }

            add(CurrentAudioControl.TogglePlay)

            if (!isLive) {
                add(CurrentAudioControl.SeekForwards)
            }

            if (hasQueue) {
                add(CurrentAudioControl.SkipToNext)
            }
        }

    /**
     * Comes from the active player's playable, not from the playable snapshot field.
     */
    private val currentMediaId: String?
        get() = currentPlayable?.mediaId

    private val currentPlayable: AmaliaAudioPlayable?
        get() = activePlayer?.playable

    private val currentPositionMillis: Long?
        get() {
            // While a drag is Ongoing or a seek is Processing, the target is returned so the
            // slider does not jump back to the old position before the player reports the new one.
            val desiredPosition = when (val pending = currentAudioPendingSeek) {
                CurrentAudioPendingSeek.None -> null
                is CurrentAudioPendingSeek.Ongoing -> pending.seekTo
                is CurrentAudioPendingSeek.Processing -> pending.soughtTo
            }

            return desiredPosition ?: currentProgress?.getPositionOrNull()
        }

    private val currentProgress: AmaliaProgress?
        get() = currentPlayerState?.playbackState?.getProgressOrNull()

    /**
     * Position divided by duration, for example 30_000 ms of 120_000 ms gives 0.25; null when
     * either value is missing.
     */
    private val currentProgressFraction: Float?
        get() {
            val currentPositionMillis = currentPositionMillis
            val progress = currentProgress

            return if (currentPositionMillis != null &&
                progress != null &&
                progress.getDurationOrNull() != null
            ) {
                currentPositionMillis.toFloat() / progress.getDurationOrNull()!!
            } else {
                null
            }
        }

    private val currentProgressTime: AmaliaAccessibleDuration?
        get() = currentPositionMillis?.let(::formatDuration)

    private val currentSpeed: Float?
        get() = currentPlayerState?.playerConfigState?.speed?.value

    /**
     * The speed value rendered with toString, so 1.5f becomes "1.5"; with no known speed the
     * string is empty.
     */
    private val currentSpeedString: String
        get() = (currentSpeed ?: "").toString()

    private val currentTotalDuration: AmaliaAccessibleDuration?
        get() = currentProgress
            ?.getDurationOrNull()
            ?.let(::formatDuration)

    init {
        // Both collectors run on mainDispatcher, so player switches, state updates and user calls
        // all touch these fields on the same dispatcher.
        viewModelScope.launch(mainDispatcher) {
            currentPlayerProvider.createCurrentPlayerFlow(viewModelScope).collect { updatedPlayer ->
                val hadActivePlayer = activePlayer != null
                disposeActivePlayer()

                when {
                    // A null player dismisses the screen only when one was active before; a null
                    // arriving first leaves the screen as it is.
                    updatedPlayer == null && hadActivePlayer -> {
                        dismiss()
                    }
                    updatedPlayer != null -> {
                        activePlayer = updatedPlayer
                        // Copied before playable is overwritten, so the old playable is still
                        // available for calculatePlayableChange.
                        previousPlayable = playable
                        playable = updatedPlayer.playable
                        // Must come after activePlayer is assigned, since the observer collects
                        // from activePlayer.
                        observePlayerState()
                    }
                }
            }
        }

        viewModelScope.launch(mainDispatcher) {
            queueCalculator.hasQueueFlow.collect {
                hasQueue = it
            }
        }
    }

    /**
     * Uses queue positions, where -1 means the playable is not in the queue. For example, going
     * from index 2 to 3 gives ForwardsInQueue and 3 to 2 gives BackwardsInQueue. A missing
     * playable, a missing index or an equal index gives Other.
     */
    private fun calculatePlayableChange(): CurrentAudioSectionState.Main.Change {
        val previousPlayable = previousPlayable ?: return CurrentAudioSectionState.Main.Change.Other
        val currentPlayable = playable ?: return CurrentAudioSectionState.Main.Change.Other

        val currentPlayableIndex = queueCalculator.getItemIndex(currentPlayable)
        val previousPlayableIndex = queueCalculator.getItemIndex(previousPlayable)

        return when {
            currentPlayableIndex == -1 || previousPlayableIndex == -1 -> {
                CurrentAudioSectionState.Main.Change.Other
            }

            currentPlayableIndex < previousPlayableIndex -> {
                // Rewinding in the queue
                CurrentAudioSectionState.Main.Change.BackwardsInQueue
            }

            currentPlayableIndex > previousPlayableIndex -> {
                // Forwarding in the queue
                CurrentAudioSectionState.Main.Change.ForwardsInQueue
            }

            else -> CurrentAudioSectionState.Main.Change.Other
        }
    }

    /**
     * A premium playable gets the Premium tag even when it is live. Playing state defaults to
     * false before any player state arrives, and the seekbar is hidden for live audio.
     */
    private fun createMainState(): CurrentAudioSectionState.Main {
        val shareInfo = playable?.let { shareInfoProvider.getCurrentShareInfo(it) }
        val isPlaying = currentPlayerState?.playbackState?.isPlayWhenReady() ?: false
        val isLive = playable?.isLive ?: false
        val typeTag = when {
            playable?.isPremium == true -> CurrentAudioTypeTag.Premium
            isLive -> CurrentAudioTypeTag.Live
            else -> CurrentAudioTypeTag.None
        }

        return CurrentAudioSectionState.Main(
            isPlaying = isPlaying,
            currentSpeed = currentSpeedString,
            title = playable?.title,
            shareInfo = shareInfo,
            progressFraction = currentProgressFraction,
            progressTime = currentProgressTime,
            totalDuration = currentTotalDuration,
            descriptionHtml = playable?.descriptionHtml,
            controls = controls,
            change = calculatePlayableChange(),
            typeTag = typeTag,
            showSeekbar = !isLive,
        )
    }

    private fun dismiss() {
        dismissEventMutable.tryEmit(Unit)
    }

    /**
     * Cancels observation before disposing so no state from the old player reaches
     * onNewPlayerState afterwards.
     */
    private fun disposeActivePlayer() {
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null

        activePlayer?.dispose()
        activePlayer = null
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds and drops the sub-second part, then
     * pairs the compact text with a spoken description from the formatter.
     */
    private fun formatDuration(timeInMillis: Long): AmaliaAccessibleDuration =
        timeInMillis.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, seconds, _ ->
            val visualDuration = formatDuration(hours = hours, minutes = minutes, seconds = seconds)
            val accessibleDuration =
                contentDescriptionFormatter.formatDuration(hours = hours, minutes = minutes, seconds = seconds)
            AmaliaAccessibleDuration(
                millis = timeInMillis,
                compactString = visualDuration,
                contentDescription = accessibleDuration,
            )
        }

    /**
     * Hours appear only when non-zero, minutes are not padded and seconds take two digits: 65_000
     * ms gives "1:05" and 3_725_000 ms gives "1:2:05".
     */
    private fun formatDuration(hours: Long, minutes: Int, seconds: Int): String {
        val components = mutableListOf<String>()

        if (hours != 0L) {
            components += hours.toString()
        }

        components += minutes.toString()
        components += String.format("%02d", seconds)

        return components.joinToString(":")
    }

    private fun notifyControlClicked(controlForTracking: Control) {
        // Tracking is skipped when no player is active, so the calls that rely on it report
        // nothing then.
        val activePlayer = activePlayer ?: return

        controlTracking.notifyControlClicked(
            playable = activePlayer.playable,
            control = controlForTracking,
        )
    }

    /**
     * Collects the stateFlow of whichever player is active at launch; if activePlayer is null the
     * job ends at once.
     */
    private fun observePlayerState() {
        observePlayerStateJob?.cancel("observePlayerState invoked")

        observePlayerStateJob = viewModelScope.launch(mainDispatcher) {
            activePlayer?.stateFlow?.collect { newPlayerState ->
                onNewPlayerState(newPlayerState)
            }
        }
    }

    private fun onError(message: HumanReadableErrorMessage) {
        errorEventMutable.tryEmit(message)
    }

    /**
     * The state is stored first, so derived UI sees it, and a pending seek is checked against the
     * new progress before errors are handled.
     */
    private fun onNewPlayerState(newPlayerState: AmaliaAudioPlayerState) {
        currentPlayerState = newPlayerState

        newPlayerState.getProgressOrNull()?.let { newProgress ->
            updatePendingSeek(newProgress)
        }

        when (val playbackState = newPlayerState.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Error -> {
                // Each Error state that arrives emits its own error event, translated into
                // readable text with stringProvider.
                onError(playbackState.exception.toHumanReadable(stringProvider))
            }

            is AmaliaAudioPlayerPlaybackState.Inactive,
            is AmaliaAudioPlayerPlaybackState.Content.Completed,
            is AmaliaAudioPlayerPlaybackState.Content.Buffering,
            is AmaliaAudioPlayerPlaybackState.Content.Paused,
            is AmaliaAudioPlayerPlaybackState.Content.Playing,
            is AmaliaAudioPlayerPlaybackState.Content.Seeking,
            -> {
                // no-op
            }
        }
    }

    /**
     * Only a Processing seek is cleared, and only once the reported position is within 100 ms of
     * the target. For example, a target of 60_000 cleared by a report of 60_050, while 58_000
     * keeps it pending. An Ongoing drag is never cleared here.
     */
    private fun updatePendingSeek(newProgress: AmaliaProgress) {
        val pending = currentAudioPendingSeek

        if (pending !is CurrentAudioPendingSeek.Processing) {
            return
        }

        val newPosition = newProgress.getPositionOrNull()
            ?: return

        val difference = abs(newPosition - pending.soughtTo)

        if (difference < 100f) {
            currentAudioPendingSeek = CurrentAudioPendingSeek.None
        }
    }

    fun closeQueue() {
        requestedSection = CurrentAudioSection.Main
    }

    /**
     * Releases the player when the ViewModel is destroyed; the viewModelScope collectors are
     * cancelled by the framework.
     */
    override fun onCleared() {
        disposeActivePlayer()
    }

    /**
     * Does nothing without an active player. The playing flag is read once, so the tracked Play or
     * Pause always matches the action taken, and tracking is sent before the action.
     */
    fun onControlClick(control: CurrentAudioControl) {
        val activePlayer = activePlayer ?: return

        val isPlaying = activePlayer.state.playbackState.isPlayWhenReady()

        val controlForTracking = when (control) {
            CurrentAudioControl.SkipToPrevious -> {
                Control.SkipToPrevious
            }

            CurrentAudioControl.SeekBackwards -> {
                Control.Rewind
            }

            CurrentAudioControl.TogglePlay -> {
                if (isPlaying) Control.Pause else Control.Play
            }

            CurrentAudioControl.SeekForwards -> {
                Control.Forward
            }

            CurrentAudioControl.SkipToNext -> {
                Control.SkipToNext
            }
        }
        notifyControlClicked(controlForTracking)

        when (control) {
            CurrentAudioControl.SkipToPrevious -> {
                // Skipping goes through the queue player rather than the active player; the
                // resulting player switch then comes back through the provider flow.
                queuePlayer.playPreviousItem(startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay)
            }

            CurrentAudioControl.SeekBackwards -> {
                this.activePlayer?.seekBackwards(SeekJump.backwards)
            }

            CurrentAudioControl.TogglePlay -> {
                if (isPlaying) {
                    this.activePlayer?.pause()
                } else {
                    this.activePlayer?.play()
                }
            }

            CurrentAudioControl.SeekForwards -> {
                this.activePlayer?.seekForwards(SeekJump.forwards)
            }

            CurrentAudioControl.SkipToNext -> {
                queuePlayer.playNextItem(startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay)
            }
        }
    }

    fun onQueueClick() {
        requestedSection = CurrentAudioSection.Queue
    }

    /**
     * Turns the slider fraction into a target in milliseconds, for example 0.5 of 200_000 ms gives
     * 100_000. SeekStart is tracked only when leaving None; later drag updates just replace the
     * target, including a Processing seek.
     */
    fun onSeek(progressFraction: Float) {
        val progress = currentProgress ?: return
        val progressPercent = (progress.getDurationOrNull() ?: return) * progressFraction
        val progressMs = progressPercent.toLong()

        val pending = currentAudioPendingSeek

        when (pending) {
            CurrentAudioPendingSeek.None -> {
                notifyControlClicked(Control.SeekStart)
            }

            is CurrentAudioPendingSeek.Ongoing -> {
                // no-op
            }

            is CurrentAudioPendingSeek.Processing -> {
                // no-op
            }
        }

        currentAudioPendingSeek = CurrentAudioPendingSeek.Ongoing(progressMs)
    }

    /**
     * Only an Ongoing drag triggers a real seek. The state becomes Processing before seek is
     * called, so the shown position stays at the target until updatePendingSeek sees the player
     * catch up.
     */
    fun onSeekFinished() {
        val pending = currentAudioPendingSeek

        when (pending) {
            CurrentAudioPendingSeek.None -> Unit

            is CurrentAudioPendingSeek.Ongoing -> {
                val desiredTime = pending.seekTo
                currentAudioPendingSeek = CurrentAudioPendingSeek.Processing(desiredTime)

                activePlayer?.seek(desiredTime)

                notifyControlClicked(Control.SeekRelease)
            }

            is CurrentAudioPendingSeek.Processing -> Unit
        }
    }

    /**
     * Share tracking needs the active player's media id and is skipped without one.
     */
    fun onShareButtonPressed() {
        val mediaId = currentMediaId ?: return
        interactionTracker.onPodcastOverlayShareClicked(mediaId = mediaId)
    }

    fun onSpeedClick() {
        // The speed cycle is applied by an extension on the player, and the click is tracked
        // afterwards; both do nothing without an active player.
        activePlayer?.setNextPlaybackSpeed()
        notifyControlClicked(Control.PlaybackSpeed)
    }

    /**
     * Jump sizes in milliseconds for the seek controls, 15 seconds in each direction.
     */
    private object SeekJump {
        const val backwards: Long = 15_000
        const val forwards: Long = 15_000
    }
}
