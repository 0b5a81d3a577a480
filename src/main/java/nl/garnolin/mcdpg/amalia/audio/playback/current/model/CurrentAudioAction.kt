package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * Actions a user of the widget can trigger.
 *
 * - [ChangeSpeed]: change the playback speed
 * - [ShowQueue]: show more information about what's currently playing
 */
public enum class CurrentAudioAction {
    /**
     * Declaration order fixes each entry's ordinal, so reordering changes any ordinal-based
     * mapping.
     */
    ChangeSpeed, ShowQueue
}
