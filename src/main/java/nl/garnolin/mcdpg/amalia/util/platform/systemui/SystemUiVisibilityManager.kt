/*
 * Hides and shows an activity's system bars, optionally after a delay run on the given dispatcher.
 * Every public call first cancels the supervisor's children, so a pending delayed hide is dropped
 * by any later hide, show or hideAfterDelay, and the latest call wins. Hiding also lets content
 * draw behind the bars, and showing makes it fit them again.
 */
package nl.garnolin.mcdpg.amalia.util.platform.systemui

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Utility class for fitting and hiding SystemWindows for a given activity.
 *
 * Pass a dispatcher in its construction to handle updating the system UI visibility.
 */
internal class SystemUiVisibilityManager(private val mainDispatcher: CoroutineDispatcher) {

    /**
     * A SupervisorJob stays active after its children are cancelled, so the scope can keep
     * launching new delayed hides.
     */
    private val supervisor = SupervisorJob()
    private val scope = CoroutineScope(mainDispatcher + supervisor)

    private fun fitSystemWindows(activity: Activity, shouldFit: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, shouldFit)
    }

    private fun getInsetsController(activity: Activity): WindowInsetsControllerCompat {
        return WindowInsetsControllerCompat(activity.window, activity.window.decorView)
    }

    fun hide(activity: Activity) {
        supervisor.cancelChildren()
        fitSystemWindows(activity, false)
        getInsetsController(activity).run {
            hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars come back for a moment on a swipe and then hide again by themselves.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun hideAfterDelay(activity: Activity, delay: Long) {
        // This keeps at most one delayed hide pending.
        supervisor.cancelChildren()
        scope.launch {
            delay(delay)

            hide(activity)
        }
    }

    fun show(activity: Activity) {
        supervisor.cancelChildren()
        fitSystemWindows(activity, true)
        getInsetsController(activity).show(WindowInsetsCompat.Type.systemBars())
    }
}
