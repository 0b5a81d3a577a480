package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import android.content.Intent

/**
 * Keeps how to make the intent of the screen that the audio session opens (from its notification
 * or a media controller); the host module sets it once the SDK is installed.
 */
class SessionActivityHolder {
    private var createIntent: (() -> Intent)? = null

    fun setCreateIntent(createIntent: () -> Intent) {
        this.createIntent = createIntent
    }

    /**
     * A new intent on each call, or null while none is set.
     */
    fun createIntent(): Intent? = createIntent?.invoke()
}
