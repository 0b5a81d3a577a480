package start

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock

/**
 * The part of the host that Robolectric leaves out: Android relaunches an activity once, however often it is asked
 * before the relaunch, and draws the new window's first frame. A night mode's choice in Settings asks twice (AppCompat
 * recreates its started activities, and the settings screen asks again); Robolectric recreated it for each ask, the
 * second within the first, and each waited for the new window's first frame without running the clock, which the
 * start's paused frames (ProgramStart) never drew: the relaunch ended the start. The one relaunch runs with its frames
 * drawn at once, the frame that was due first.
 */
@Implements(Activity::class)
class RelaunchOnceActivity : ShadowActivity() {

    private var relaunching = false

    @Implementation
    override fun recreate() {
        if (relaunching) return
        relaunching = true
        val main = Handler(Looper.getMainLooper())
        main.post {
            ShadowChoreographer.setPaused(false)
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay())
        }
        super.recreate()
        main.post { ShadowChoreographer.setPaused(true) }
    }
}
