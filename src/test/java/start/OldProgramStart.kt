package start

import mobi.zennotix.android.pellatix.adw.application.AdwApplication
import news.NewsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The older Java program's start (README: "Start"): its own application, AdwApplication, then its
 * main screen, or -Dstart.activity=CLASS; the rest is ProgramStart's. Its API is the backend's
 * stand-in (stubs/news/NewsServer.kt) on loopback, in the property adw.api.baseUrl, answering each
 * path with the file of that name, or with ".json" added, under src/test/resources/start/adw (or
 * -Dadw.data=DIR): "sections/home" reads sections/home.json.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AdwApplication::class, qualifiers = "w411dp-h891dp")
class OldProgramStart {

    @Test
    fun start() {
        if (System.getProperty("start.activity").isNullOrBlank()) {
            System.setProperty("start.activity", "mobi.zennotix.android.pellatix.adw.activities.MainActivity")
        }
        val data = File(System.getProperty("adw.data") ?: "src/test/resources/start/adw")
        NewsServer(data, "adw.api.baseUrl").start().use { ProgramStart().start() }
    }
}
