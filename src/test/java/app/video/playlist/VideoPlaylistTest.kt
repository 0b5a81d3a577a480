/*
 * Loads a video production's playlist through a VideoPlaylistViewModel built from
 * VideoPlaylistModule's providers, against a TestNewsServer that only answers for production 42.
 * The first test checks how the playlist JSON becomes teasers and that a second load after success
 * sends no request. The second test checks that a failed load leaves the list empty and does not
 * block a later load. Each wait either idles the main looper until the state changes or, when no
 * change is expected, waits a fixed time with settle.
 */
package app.video.playlist

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.VideoPlaylistModule
import com.dallania.TestNewsServer
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.idleMainLooperUntil
import testutil.initializeFirebase

/** A video production's playlist, as the article page's VideoProduction loads it: the next videos as compact teasers. */
@RunWith(RobolectricTestRunner::class)
class VideoPlaylistTest {
    private val server = TestNewsServer(
        mapOf(
            "/videos/42/playlist" to """{"videos":[
                {"id":"7","title":"Eerste video","description":"Over de eerste","durationMs":65000.5,"image":{"url":"https://img.example/7.jpg"},
                 "live":false,"publicationTimestampMs":1.7E12,"shareUrl":"https://video.example//productie/7"},
                {"id":"8","title":"Tweede video","durationMs":null,"live":false,"publicationTimestampMs":1.7E12}]}"""
        )
    ).also { System.setProperty("news.baseUrl", it.baseUrl) }

    @Before
    fun setUp() = initializeFirebase(ApplicationProvider.getApplicationContext<Application>())

    // Lets a request that would follow, and the main looper's work, run out.
    private fun settle() = repeat(5) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    // Built as BaseArticleFragment builds it for the page's VideoPlaylist.
    private fun viewModel() = VideoPlaylistViewModel(
        VideoPlaylistModule.provideVideoPlaylistRepository(
            VideoPlaylistModule.provideVideoPlaylistDataSource(Dispatchers.IO),
            VideoPlaylistModule.provideVideoPlaylistDataMapper(),
        )
    )

    @Test
    fun aProductionsPlaylistLoadsItsNextVideosOnce() {
        val viewModel = viewModel()
        viewModel.loadVideoPlaylist("42")
        idleMainLooperUntil { viewModel.state.value.videoPlayListVideos.isNotEmpty() }

        val videos = viewModel.state.value.videoPlayListVideos
        assertEquals(listOf("Eerste video", "Tweede video"), videos.map { it.title })
        // The double slash in the share URL becomes a single slash in the detail URL.
        assertEquals("https://video.example/productie/7", videos[0].detailUrl)
        // The 65000.5 ms duration gives 65 whole seconds, shown as 1:05; the null duration gives
        // an empty string.
        assertEquals(listOf("1:05", ""), videos.map { it.publicationDate })
        assertEquals("https://img.example/7.jpg", videos[0].picture?.url)
        // The playlist is requested once, with size=3.
        assertEquals(listOf("/videos/42/playlist?size=3"), server.requests)

        // Once videos are shown, another load asks nothing.
        viewModel.loadVideoPlaylist("42")
        settle()
        assertEquals(1, server.requests.size)
    }

    @Test
    fun aFailedLoadLeavesTheListEmptyAndALaterCallLoadsAgain() {
        val viewModel = viewModel()
        viewModel.loadVideoPlaylist("43")
        // Production 43 has no response on the server, so this load fails. Waiting for its request
        // and then settling lets the failure reach the state before it is checked.
        idleMainLooperUntil { server.requests.size == 1 }
        settle()
        assertEquals(emptyList<Any>(), viewModel.state.value.videoPlayListVideos)

        // A load after the failure is not skipped: production 42 still loads.
        viewModel.loadVideoPlaylist("42")
        idleMainLooperUntil { viewModel.state.value.videoPlayListVideos.isNotEmpty() }
        assertEquals(2, viewModel.state.value.videoPlayListVideos.size)
    }
}
