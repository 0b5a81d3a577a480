/*
 * Drives VASTXMLHandler against a loopback HTTP server that serves documents from an in-memory map
 * keyed by path, so wrapper VAST documents can point at one another. setUp starts the server and
 * gives RFMAsyncTask an executor that runs each task on the calling thread. resolve then idles the
 * main looper so the listener fires before it returns. The tests cover following wrappers to an
 * InLine ad with trackers merged across levels, the errors for a redirect loop, a failed fetch,
 * empty XML and malformed XML, and the choice of media file. tearDown stops the server and
 * restores the thread-pool executor.
 */
package com.syrodex.sdk.vast

import android.app.Application
import android.os.AsyncTask
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import androidx.test.core.app.ApplicationProvider
import com.syrodex.util.RFMAsyncTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VASTXMLHandlerTest {
    /**
     * Port 0 lets the OS pick a free port; base reads the bound address back so wrapper URLs can
     * name this server.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val documents = mutableMapOf<String, String>()
    private val base get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    /**
     * Builds a wrapper from a given impression and next tag URI, with a start tracker equal to the
     * impression plus "/start", so each level's trackers can be told apart in the merged result.
     */
    private fun wrapper(impression: String, next: String) =
        """<VAST version="3.0"><Ad id="w"><Wrapper><AdSystem>test</AdSystem><Impression><![CDATA[$impression]]></Impression>
           <VASTAdTagURI><![CDATA[$next]]></VASTAdTagURI><Creatives><Creative><Linear><TrackingEvents>
           <Tracking event="start">${impression}/start</Tracking></TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>"""

    @Before
    fun setUp() {
        // Trimming the leading slash makes "/second" look up "second". An unknown path gets a 404
        // with length -1, which means no body is sent.
        server.createContext("/") { exchange ->
            val body = documents[exchange.requestURI.path.trimStart('/')]?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (body != null) it.write(body) }
        }
        server.start()
        // Runs background tasks inline so that the fetch and the parse finish within resolve.
        RFMAsyncTask.setExecutor(Executor { it.run() })
    }

    @After
    fun tearDown() {
        server.stop(0)
        RFMAsyncTask.setExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Returns the VASTXMLInfo on success, or the error message on failure ("error" if it is null),
     * or "none" if neither callback ran.
     */
    private fun resolve(xml: String): Any {
        var outcome: Any = "none"
        VASTXMLHandler(object : VASTXMLHandler.VASTXMLHandlerListener {
            override fun onError(errorMessage: String?) { outcome = errorMessage ?: "error" }
            override fun onSuccess(vastXMLInfo: VASTXMLInfo) { outcome = vastXMLInfo }
        }).extractVastInBackground(xml, base)
        // Runs callbacks posted to the main thread before outcome is read.
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun wrappersAreFollowedToTheInLineAdAndEveryLevelsTrackersMerged() {
        documents["second"] = wrapper("https://t.example/2", "inline")
        documents["inline"] = """<VAST version="3.0"><Ad id="i"><InLine><AdTitle>Ad</AdTitle><Impression>https://t.example/3</Impression>
            <Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents><Tracking event="start">https://t.example/3/start</Tracking>
            <Tracking event="complete">https://t.example/3/complete</Tracking></TrackingEvents><VideoClicks><ClickThrough>https://shop.example/</ClickThrough>
            <ClickTracking>https://t.example/3/click</ClickTracking></VideoClicks></Linear></Creative></Creatives></InLine></Ad></VAST>"""

        // The first level is given inline, the second is fetched from "second", and its bare next
        // URI "inline" must also be reached on this server. That makes two redirects and three
        // impressions, in top-down order.
        val info = resolve(wrapper("https://t.example/1", base + "second")) as VASTXMLInfo
        assertEquals(listOf("https://t.example/1", "https://t.example/2", "https://t.example/3"), info.impressions.map { it.impressionUrl })
        assertEquals(listOf("https://t.example/1/start", "https://t.example/2/start", "https://t.example/3/start"),
            info.trackingEvents.map { it.getTrackingMapByType("start").trackingUrl })
        // The complete tracker exists only on the InLine level, so it is read from inLine rather
        // than from the merged list.
        assertEquals("https://t.example/3/complete", info.inLine.linearCreativeTrackingEvents.getTrackingMapByType("complete").trackingUrl)
        assertEquals("https://shop.example/", info.videoClicks.single().clickThroughUrl)
        assertEquals(listOf("https://t.example/3/click"), info.videoClicks.single().clickTrackingList.map { it.clickTrackingUrl })
        assertEquals(2, info.wrapperRedirectCount)
    }

    @Test
    fun aChainOfMoreThanFiveWrappersAMissingAdAndBrokenXmlAreErrors() {
        documents["loop"] = wrapper("https://t.example/loop", "loop")
        // "loop" names itself as its next URI, so following it would never end; the handler must
        // give up with the too-many-redirects message.
        assertEquals("Canceling VAST Video Ad request because of too many redirects.", resolve(documents["loop"]!!))
        // "missing" has no document, so its fetch gets a 404.
        assertEquals("An error occurred while trying to fetch a video ad.", resolve(wrapper("https://t.example/1", "missing")))
        assertEquals("No Ad available from VAST XML", resolve("""<VAST version="3.0"></VAST>"""))
        // Unterminated XML must still end in onError; only the type of the outcome is checked, not
        // its text.
        assertEquals(String::class.java, resolve("<VAST><Ad>").javaClass)
    }

    @Test
    fun theVideoPlayedIsTheProgressiveFileClosestToTheScreensShapeAtTheHigherBitrate() {
        val inline = """<VAST version="3.0"><Ad id="i"><InLine><Impression>https://t.example/i</Impression><Creatives><Creative><Linear>
            <MediaFiles><MediaFile delivery="streaming" type="video/mp4" width="1280" height="720" bitrate="900">https://v.example/stream.m3u8</MediaFile>
            <MediaFile delivery="progressive" type="video/mp4" width="640" height="480" bitrate="900">https://v.example/4x3.mp4</MediaFile>
            <MediaFile delivery="progressive" type="video/mp4" width="640" height="360" bitrate="500">https://v.example/low.mp4</MediaFile>
            <MediaFile delivery="progressive" type="video/webm" width="1280" height="720" bitrate="800">https://v.example/high.webm</MediaFile>
            </MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"""
        val info = resolve(inline) as VASTXMLInfo

        // The target is 1280x720 (16:9). The streaming file is not progressive, and 640x480 is
        // 4:3. Of the two 16:9 progressive files, the 800-bitrate webm is expected to win over the
        // 500-bitrate mp4.
        val uri = VASTUtils.getBestMatchedMediaFileUri(info.inLine, 1280, 720, ApplicationProvider.getApplicationContext())

        assertEquals("https://v.example/high.webm", uri.toString())
    }
}
