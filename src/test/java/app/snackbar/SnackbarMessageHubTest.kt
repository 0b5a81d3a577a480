/*
 * Puts a SnackbarPresenter on a resumed activity's lifecycle and sends messages through the
 * instance SnackbarMessageHub.getInstance returns. It checks three things: a message becomes one
 * snackbar with Compose content, that snackbar dismisses itself after a while, and once the
 * activity is destroyed a message shows nothing. Snackbars are found by walking the window's view
 * tree. The main looper is idled after each step because showing and hiding run as posted work.
 */
package app.snackbar

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnackbarMessageHubTest {

    /**
     * Walks the view tree depth first and collects every SnackbarLayout, so an empty result means
     * none is attached anywhere under the view.
     */
    private fun snackbarsIn(view: View): List<Snackbar.SnackbarLayout> = when (view) {
        is Snackbar.SnackbarLayout -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { snackbarsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aMessageReachesTheScreenWhileItsPresenterLivesAndIsDroppedAfterwards() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // The main screen sets its content first, which gives the window its lifecycle owner.
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val presenter = SnackbarPresenter(container) { }
        // Observing the lifecycle ties the presenter to the activity's states, which the final
        // destroyed-activity check depends on.
        activity.lifecycle.addObserver(presenter)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

        // The media SDK hands its messages to the hub, as BaseMCDPGSetup wires it.
        SnackbarMessageHub.getInstance().onMessage(MCDPGPlatformMessage.PodcastBookmark.AddSuccess)
        // Runs the posted main-looper work that attaches the snackbar.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = snackbarsIn(activity.window.decorView)
        assertEquals(1, shown.size)
        // The snackbar's first child is a ComposeView rather than the default text layout.
        assertTrue(shown.single().getChildAt(0) is ComposeView)

        // A long snackbar goes away by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, snackbarsIn(activity.window.decorView).size)

        // Once the activity is destroyed, the hub's next message must not reach this window.
        controller.pause().stop().destroy()
        SnackbarMessageHub.getInstance().onSnackbarMessage(SnackbarMessageType.Success.SharedSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, snackbarsIn(activity.window.decorView).size)
    }
}
