package start

import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.application.AdwApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The older Java program's start (README: "Start"): its own application, AdwApplication, then its
 * main screen, or -Dstart.activity=CLASS; the rest is ProgramStart's. Its API is the old app's
 * ApiServer on loopback, answering each path with the JSON file of that name under
 * src/test/resources/start/adw (or -Dadw.data=DIR): "sections/home" reads sections/home.json.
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
        val data = File(System.getProperty("adw.data") ?: "src/test/resources/start/adw").canonicalFile
        val server = ApiServer("/" to { exchange ->
            val file = File(data, exchange.requestURI.path.trimStart('/') + ".json").canonicalFile
            if (file.isFile && file.path.startsWith(data.path + File.separator)) exchange.answer(file.readText())
            else exchange.answer("", 404)
        })
        try {
            ProgramStart().start()
        } finally {
            server.stop()
        }
    }
}
