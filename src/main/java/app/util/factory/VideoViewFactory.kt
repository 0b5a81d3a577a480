/*
 * Creates a VideoView bound to the given Context.
 */
package app.util.factory

import android.content.Context
import android.widget.VideoView

object VideoViewFactory {
    fun createVideoView(context: Context): VideoView {
        return VideoView(context)
    }
}
