package nl.garnolin.mcdpg.amalia.model

/**
 * A player control the listener used, as control tracking names it.
 */
public enum class Control {
    Play,
    Pause,
    TogglePlay,
    SeekForwards,
    SeekBackwards,
    SeekStart,
    SeekRelease,
    Rewind,
    Forward,
    SkipToNext,
    SkipToPrevious,
    PlaybackSpeed,
}
