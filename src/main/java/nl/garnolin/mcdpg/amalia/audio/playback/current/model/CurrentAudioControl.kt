package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * Controls the user of the widget can use.
 *
 * - [TogglePlay]: start or pause playback
 * - [SkipToPrevious]: Go to the previous item in the queue
 * - [SeekForwards]: Seek forward in time by a certain number of seconds
 * - [SkipToNext]: Go to the next item in the queue
 * - [SeekBackwards]: Seek backwards in time by a certain number of seconds
 */
public enum class CurrentAudioControl {
    /**
     * Declaration order, not the doc list above, sets each entry's ordinal and the enum's natural
     * sort order.
     */
    SkipToPrevious,
    SeekBackwards,
    TogglePlay,
    SeekForwards,
    SkipToNext
}
