/*
 * Checks the React Native view managers that the program's package registers: the video view, the
 * preview view and the ad view. Each test creates a view through its manager and applies props
 * with updateProperties, as the React Native bridge would. It then idles the main looper and
 * inspects the pooled legacy player for the view's key. The video view test also sends a play
 * command, and the ad view tests cover a source that is no ad and a removed key. Ad views and
 * pooled players are released after each test.
 */
package nl.garnolin.mcdpg.video.ui.rn.manager

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoViewManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.EmbedUsecasePlayerSkin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCDPGVideoViewManagerTest {
    @After
    fun stop() {
        AdVideoViewManager.destroy()
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `the React Native video view plays its source on the player of its key, under the embed controls`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val reactContext = ReactApplicationContext(application)
        // The manager as the program's React Native package registers it.
        val manager = SdkReactPackage().createViewManagers(reactContext).filterIsInstance<MCDPGVideoViewManager>().single()
        // The view gets tag 1, with no initial props or state.
        val view = manager.createView(1, ThemedReactContext(reactContext, application), null, null, JSResponderHandler())

        // One diff map sets both the source and the key in a single update.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of(
            "mediaSource", JavaOnlyMap.of("contentUri", "https://media.example/clip.mp4"),
            "playerKey", "article-video")))
        shadowOf(Looper.getMainLooper()).idle()

        val player = PlayerManagerPoolLegacy.getPlayer(this, "article-video")
        assertSame(player, view.playerManager)
        assertEquals("url:https://media.example/clip.mp4", player.contentState.mediaSource?.uniqueIdentifier)
        // The player's texture view points at this view's video layer, so frames go into this
        // view.
        assertSame(view.videoLayer, player.textureView?.get())
        val skin = view.controls.playerSkin as EmbedUsecasePlayerSkin<*>
        assertEquals("article-video", skin.playerKey)
        // The embed skin takes the view's key and is visible once a source is set.
        assertTrue(skin.isVisible)

        // JavaScript starts playback with a native command: the player made for it draws into this view.
        manager.receiveCommand(view, "play", null)
        // Binding is awaited on the main looper instead of being checked right after the command.
        idleMainLooperUntil { player.isBoundTo(view) }
        assertTrue(player.isBoundTo(view))
    }

    @Test
    fun `the React Native preview view takes its source once its key is set`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val reactContext = ReactApplicationContext(application)
        val manager = SdkReactPackage().createViewManagers(reactContext).filterIsInstance<MCDPGPreviewViewManager>().single()
        val view = manager.createView(1, ThemedReactContext(reactContext, application), null, null, JSResponderHandler())
        // Each preview view gets a uuid when it is created, before any props arrive.
        assertNotNull(view.uuid)

        // The source comes first and waits for the key, which the preview sets directly.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("mediaSource", JavaOnlyMap.of("contentUri", "https://media.example/preview.mp4"))))
        // A separate update sets the key after the source, in the order the comment above
        // describes.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("playerKey", "teaser-preview")))
        shadowOf(Looper.getMainLooper()).idle()

        val player = PlayerManagerPoolLegacy.getPlayer(this, "teaser-preview")
        assertSame(player, view.playerManager)
        // The source set before the key still reaches the player once the key is known.
        assertEquals("url:https://media.example/preview.mp4", player.contentState.mediaSource?.uniqueIdentifier)
    }

    @Test
    fun `the React Native ad view reports a source that is no ad as an invalid source`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val reactContext = ReactApplicationContext(application)
        val manager = SdkReactPackage().createViewManagers(reactContext).filterIsInstance<MCDPGAdViewManager>().single()
        val view = manager.createView(1, ThemedReactContext(reactContext, application), null, null, JSResponderHandler())

        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("playerKey", "article-ad")))
        // The key comes first here, and then a plain URL that is no ad.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("mediaSource", JavaOnlyMap.of("contentUri", "https://media.example/clip.mp4"))))
        shadowOf(Looper.getMainLooper()).idle()

        // The failure is stored as the player's content state instead of being thrown from
        // updateProperties.
        val state = view.playerManager.contentState
        assertTrue(state is ContentState.Error)
        assertTrue((state as ContentState.Error).error is AmaliaInvalidSourceException)
    }

    @Test
    fun `the React Native ad view clears its key when JavaScript removes it`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(application)
        val reactContext = ReactApplicationContext(application)
        val manager = SdkReactPackage().createViewManagers(reactContext).filterIsInstance<MCDPGAdViewManager>().single()
        val view = manager.createView(1, ThemedReactContext(reactContext, application), null, null, JSResponderHandler())

        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("playerKey", "article-ad")))
        // Removing the key from JavaScript arrives as a null prop.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("playerKey", null)))

        // A null key leaves an empty string, not null.
        assertEquals("", view.playerKey)
    }
}
