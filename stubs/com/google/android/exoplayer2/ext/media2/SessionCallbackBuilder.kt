// Stand-in for ExoPlayer's media2 extension (extension-media2, not served): the session callback for a connector; media2's default, which lets controllers connect with the player's commands.
package com.google.android.exoplayer2.ext.media2

import android.content.Context
import androidx.media2.session.MediaSession

class SessionCallbackBuilder(private val context: Context, private val sessionPlayerConnector: SessionPlayerConnector) {
    fun build(): MediaSession.SessionCallback = object : MediaSession.SessionCallback() {}
}
