/*
 * Tests AdVideoViewManager as one shared ad renderer that moves between player containers, and
 * checks which ad listeners it leaves on the players' state machines. Each test gives the SDK the
 * application context, takes pooled legacy players with a URL source, injects the renderer more
 * than once and idles the main looper so that posted work has run before anything is checked.
 * After each test, the manager is destroyed before the pooled players are released, so no
 * renderer, skin or player carries over into the next test.
 */
package nl.garnolin.mcdpg.amalia.ads.view

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.ads.skin.AdSkin
import nl.garnolin.mcdpg.amalia.ads.skin.EmbedUsecaseAdSkin
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdVideoViewManagerTest {
    @After
    fun stop() {
        AdVideoViewManager.destroy()
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `the ad renderer moves into the player's container with the ad skin of the player's use case`() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(context)
        val playerManager = PlayerManagerPoolLegacy.getPlayer(this, "embed")
        playerManager.setSource(UrlMediaSource(contentUri = "clip.mp4"), false)
        val first = FrameLayout(context)
        val second = FrameLayout(context)

        AdVideoViewManager.injectInto(first, playerManager)
        AdVideoViewManager.injectInto(second, playerManager)
        // The injections' effects show only once the main looper has run the work they posted.
        shadowOf(Looper.getMainLooper()).idle()

        val renderer = AdVideoViewManager.instance
        // Worked case: the renderer went into first, then second; first ends with no children and
        // second holds the renderer, so the renderer moved rather than being copied.
        assertEquals(0, first.childCount)
        assertSame(renderer, second.getChildAt(0))
        val skin = AdVideoViewManager.adControls
        assertTrue(skin is EmbedUsecaseAdSkin)
        // The skin is tied to the pool key the player was taken under, here "embed".
        assertEquals("embed", skin?.playerKey)
    }

    @Test
    fun `a renderer injected again, then for another player, leaves only its current skin on the players`() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AmaliaSdk.setNativeContext(context)
        val first = PlayerManagerPoolLegacy.getPlayer(this, "embed")
        first.setSource(UrlMediaSource(contentUri = "clip.mp4"), false)
        val second = PlayerManagerPoolLegacy.getPlayer(this, "other")
        second.setSource(UrlMediaSource(contentUri = "clip.mp4"), false)

        AdVideoViewManager.injectInto(FrameLayout(context), first)
        AdVideoViewManager.injectInto(FrameLayout(context), first)
        AdVideoViewManager.injectInto(FrameLayout(context), second)
        shadowOf(Looper.getMainLooper()).idle()

        // Keeps only the listeners on a player's state machine that are ad renderers or ad skins,
        // in their listener order.
        val ads = { player: PlayerManagerLegacy -> player.stateMachine.immutableListeners.filter { it is AdRenderer || it is AdSkin } }
        // The first player, injected twice, keeps none of them once the renderer moves on; the
        // second holds exactly the skin and then the renderer.
        assertEquals(emptyList<Any>(), ads(first))
        assertEquals(listOf(AdVideoViewManager.adControls, AdVideoViewManager.instance), ads(second))
    }
}
