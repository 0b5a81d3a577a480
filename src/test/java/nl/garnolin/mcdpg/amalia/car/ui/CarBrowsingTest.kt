/*
 * Binds a media3 MediaBrowser to AmaliaAudioPlayerService inside the full MainApplication and
 * checks the library root and its first children. The service is built and created through
 * Robolectric. Its onBind result for the library service interface is registered with the shadow
 * application, so the browser's bind reaches that service instance. Each future is awaited by
 * idling the main looper. The finally block releases the browser, destroys the service and
 * releases the shared player from the Koin container, in that order.
 */
package nl.garnolin.mcdpg.amalia.car.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainApplication
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.AmaliaAudioPlayerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

/** A car's media browser on the program's audio service: the car module answers its library. */
@RunWith(RobolectricTestRunner::class)
// Its own instrumented package gives this class its own sandbox, so that the shared audio player it releases
// is no later test's.
@Config(
    application = MainApplication::class,
    shadows = [ProvidersFirstInstrumentation::class],
    instrumentedPackages = ["nl.garnolin.mcdpg.amalia.car.ui"],
)
class CarBrowsingTest {

    @Test
    fun aBrowserOfTheAudioServiceGetsTheCarsRootAndItsTabs() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName(application, AmaliaAudioPlayerService::class.java)
        val service = Robolectric.buildService(AmaliaAudioPlayerService::class.java).create()
        // Registered before the browser is built, since without it the browser's bindService would
        // not reach this service.
        shadowOf(application).setComponentNameAndServiceForBindService(
            component,
            service.get().onBind(Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(component))
        )
        val browserFuture = MediaBrowser.Builder(application, SessionToken(application, component)).buildAsync()
        try {
            idleMainLooperUntil { browserFuture.isDone }
            val browser = browserFuture.get()
            val root = browser.getLibraryRoot(null)
            idleMainLooperUntil { root.isDone }
            // The root's media id is "/", and the tabs below are asked for under that same id.
            assertEquals("/", root.get().value?.mediaId)

            // Page 0 with a page size of 10, so all three tabs come back in one page.
            val tabs = browser.getChildren("/", 0, 10, null)
            idleMainLooperUntil { tabs.isDone }
            // The tabs' ids and titles are checked in order, so the order the car module returns
            // them in is part of the test.
            assertEquals(listOf("/home", "/radio", "/recently_played"), tabs.get().value?.map { it.mediaId })
            assertEquals(listOf("Home", "Radio", "Luister verder"), tabs.get().value?.map { it.mediaMetadata.title.toString() })
        } finally {
            MediaBrowser.releaseFuture(browserFuture)
            service.destroy()
            // Releases the shared player from the same Koin container the application installed,
            // so no player stays held after the test.
            AmaliaKoinContext.instance.requireKoin("test").get<AudioPlayerFactory>().sharedPlayer.release()
        }
    }
}
