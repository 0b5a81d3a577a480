package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.callback

/**
 * Holds the delegate that answers the media session's library callbacks; a module that browses
 * the library (the car UI) sets it. Until one is set, there is none.
 */
public class MediaSessionCallbackDelegateRegistry {

    public var delegate: MediaSessionCallbackDelegate? = null
        private set

    public fun setDelegate(value: MediaSessionCallbackDelegate) {
        delegate = value
    }
}
