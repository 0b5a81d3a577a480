package start

import mobi.zennotix.android.pellatix.adw.application.AdwApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older Java program's start (README: "Start"): its own application, AdwApplication, then its
 * main screen, or -Dstart.activity=CLASS; the rest is ProgramStart's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AdwApplication::class)
class OldProgramStart {

    @Test
    fun start() {
        if (System.getProperty("start.activity").isNullOrBlank()) {
            System.setProperty("start.activity", "mobi.zennotix.android.pellatix.adw.activities.MainActivity")
        }
        ProgramStart().start()
    }
}
