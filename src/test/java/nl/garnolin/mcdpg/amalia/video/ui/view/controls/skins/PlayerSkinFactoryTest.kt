/*
 * Checks that a controlled video view picks its control skin from its media source. A plain URL
 * gets the embed skin, an overlay use case gets the overlay skin, and a production whose info
 * names a skin gets that skin. Only one skin sits in the container at a time. Each source is
 * assigned and the main looper idled before the checks. Afterwards the ad view manager is
 * destroyed and every pooled legacy player released, so players keyed here do not carry into other
 * tests.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoViewManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.playerusecase.OverlayUsecase
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.ControlledVideoView
import nl.garnolin.mcdpg.amalia.view.controls.skins.OverlayUsecasePlayerSkin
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
class PlayerSkinFactoryTest {
    @After
    fun stop() {
        AdVideoViewManager.destroy()
        PlayerManagerPoolLegacy.releaseAll()
    }

    @Test
    fun `the controls wear the skin of the source's use case, one at a time`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The native context must be set before the view is created.
        AmaliaSdk.setNativeContext(application)
        val view = ControlledVideoView(application).apply { playerKey = "video" }
        // The skin container is read once and checked again after each swap.
        val skinSlot = view.controls.B.skinContainer

        view.source = UrlMediaSource(contentUri = "https://media.example/embed.mp4")
        shadowOf(Looper.getMainLooper()).idle()
        // A URL source with no use case set gets the embed skin.
        assertTrue(view.controls.playerSkin is EmbedUsecasePlayerSkin<*>)

        view.source = UrlMediaSource(contentUri = "https://media.example/overlay.mp4").apply { usecase = OverlayUsecase() }
        shadowOf(Looper.getMainLooper()).idle()
        val overlaySkin = view.controls.playerSkin as OverlayUsecasePlayerSkin
        // A single child shows the embed skin was removed when the overlay skin was added.
        assertEquals(1, skinSlot.childCount)
        assertSame(overlaySkin, skinSlot.getChildAt(0))
        // The new skin takes the view's player key.
        assertEquals("video", overlaySkin.playerKey)

        // A production whose player skin is "ziggo" wears the Ziggo skin over its own use case.
        view.source = ProductionMediaSource(productionInfo = ProductionInfo(id = "p1", playerSkin = "ziggo"))
        // The production carries a playerSkin value, and that value wins over the production's use
        // case.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.controls.playerSkin is ZiggoUsecasePlayerSkin)
        // Swapping again still leaves a single skin in the container.
        assertEquals(1, skinSlot.childCount)
    }
}
