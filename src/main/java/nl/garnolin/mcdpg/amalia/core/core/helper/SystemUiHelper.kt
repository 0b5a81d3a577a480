package nl.garnolin.mcdpg.amalia.core.core.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides and shows an activity's system bars: at [LEVEL_IMMERSIVE] and [LEVEL_LEAN_BACK] the status
 * and navigation bars, below that the status bar; with [FLAG_IMMERSIVE_STICKY] a swipe shows them
 * only for a moment. The listener hears each change that goes through this helper.
 */
class SystemUiHelper(
    private val activity: Activity,
    private val level: Int,
    private val flags: Int,
    private val listener: OnVisibilityChangeListener? = null,
) {

    fun interface OnVisibilityChangeListener {
        fun onVisibilityChange(visible: Boolean)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }

    var isShowing: Boolean = true
        private set

    private val controller: WindowInsetsControllerCompat
        get() = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    private val bars: Int
        get() = if (level >= LEVEL_LEAN_BACK) WindowInsetsCompat.Type.systemBars() else WindowInsetsCompat.Type.statusBars()

    fun hide() {
        handler.removeCallbacks(hideRunnable)
        controller.systemBarsBehavior = if (flags and FLAG_IMMERSIVE_STICKY != 0) {
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }
        controller.hide(bars)
        isShowing = false
        listener?.onVisibilityChange(false)
    }

    fun show() {
        handler.removeCallbacks(hideRunnable)
        controller.show(bars)
        isShowing = true
        listener?.onVisibilityChange(true)
    }

    fun delayHide(delayMillis: Long) {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, delayMillis)
    }

    companion object {
        const val LEVEL_LEAN_BACK = 2
        const val LEVEL_IMMERSIVE = 3
        const val FLAG_IMMERSIVE_STICKY = 0x2
    }
}
