package nl.garnolin.mcdpg.amalia.audio.playback.current.model

/**
 * Different sections of the widget
 *
 * - [Main]: The main section with information about what's currently playing and playback controls
 * - [Queue]: Section with more information about the queue
 */
public enum class CurrentAudioSection {
    /**
     * Main is declared first, so it has ordinal zero.
     */
    Main,
    Queue
}
