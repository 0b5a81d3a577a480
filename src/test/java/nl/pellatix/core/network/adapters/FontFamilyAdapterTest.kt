/*
 * Serves a bundled font file from a local HTTP server and decodes a text style whose fontFamily is
 * that server's URL, using Moshi with FontFamilyAdapter. It then checks four results: the decoded
 * style, the downloaded bytes in the cache, the typeface registered with FontService, and that
 * encoding the font family gives back only the URL.
 */
package nl.pellatix.core.network.adapters

import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import nl.pellatix.core.font.FontService
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.DefaultTextStyle
import nl.pellatix.core.style.FontFamilyStyle
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontFamilyAdapterTest {

    @Test
    fun styleJsonDownloadsAndRegistersItsFont() {
        val font = File("src/main/res/font/merriweather_book.ttf").readBytes()
        // Port 0 lets the system pick a free port, which the test reads back through
        // server.address.port. A backlog of 0 means the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/fonts/") { exchange ->
            exchange.sendResponseHeaders(200, font.size.toLong())
            exchange.responseBody.use { it.write(font) }
        }
        server.start()
        // The finally block stops the server even when an assertion fails, so no listener outlives
        // the test.
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val fontService = FontService(context)
            val moshi = Moshi.Builder().add(FontFamilyAdapter(OkHttpClient(), fontService)).build()
            val url = "http://127.0.0.1:${server.address.port}/fonts/Merriweather.ttf"
            val json = """{"color":{"light":"#0D0D0D","dark":"#FFFFFF"},"fontFamily":"$url","fontSize":14}"""

            val style = moshi.adapter(DefaultTextStyle::class.java).fromJson(json)!!

            // The expected file name is the URL's last path segment, Merriweather.ttf.
            assertEquals(DefaultTextStyle(ColorStyle("#FFFFFF", "#0D0D0D"), FontFamilyStyle(url, "Merriweather.ttf"), 14), style)
            // The download is kept under the cache directory in fonts/, with the same name, and
            // must match the served file byte for byte.
            assertArrayEquals(font, File(context.cacheDir, "fonts/Merriweather.ttf").readBytes())
            assertNotNull(fontService.getTypeface("Merriweather.ttf"))
            // Only the URL is written back, as a plain JSON string. The derived file name is not
            // included.
            assertEquals("\"$url\"", moshi.adapter(FontFamilyStyle::class.java).toJson(style.fontFamily))
        } finally {
            server.stop(0)
        }
    }
}
