/*
 * Checks that the React Native bridge module's startFullscreenVideo starts the React Native
 * full-screen activity from the current activity. The intent carries the player key, a
 * playlist-embed startup mode and a source built from the JavaScript map. The SDK's React Native
 * context is set with a provider returning a Robolectric activity, and the module is taken from
 * the package's native modules. After the test the native context is restored.
 */
package nl.garnolin.mcdpg.video.ui.rn.bridge

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.video.ui.rn.fullscreen.AmaliaRnFullscreenVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCDPGAmaliaVideoUIModuleTest {
    @After
    fun stop() = AmaliaSdk.setNativeContext(ApplicationProvider.getApplicationContext())

    @Test
    fun `startFullscreenVideo opens the React Native full-screen video with the source and the player's key`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The lambda supplies the activity whose started intents the shadow records.
        AmaliaSdk.setRnContext(application) { activity }
        // The module as the program's React Native package registers it.
        val module = SdkReactPackage().createNativeModules(ReactApplicationContext(application))
            .filterIsInstance<MCDPGAmaliaVideoUIModule>().single()

        module.startFullscreenVideo("article-video", JavaOnlyMap.of("contentUri", "https://media.example/clip.mp4"))
        // Idling runs any posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AmaliaRnFullscreenVideoActivity::class.java.name, intent.component?.className)
        assertEquals("article-video", intent.getStringExtra("ARG_PLAYER_KEY"))
        // This startup mode differs from the from-controls mode that the legacy full-screen screen
        // is given.
        assertEquals("STARTUP_MODE_FROM_PLAYLIST_EMBED", intent.getStringExtra("ARG_STARTUP_MODE"))
        // The map's contentUri becomes a UrlMediaSource with a url: prefixed identifier.
        assertEquals("url:https://media.example/clip.mp4", (intent.getSerializableExtra("ARG_MEDIASOURCE") as UrlMediaSource).uniqueIdentifier)
    }
}
