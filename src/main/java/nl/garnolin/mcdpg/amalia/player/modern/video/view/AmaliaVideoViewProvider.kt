/*
 * Supplies the surface that video renders into, together with the ad container and overlay details
 * that media3 ad playback asks for.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.view

import android.view.SurfaceView
import android.view.ViewGroup

import androidx.media3.common.AdOverlayInfo
import androidx.media3.common.AdViewProvider

interface AmaliaVideoViewProvider : AdViewProvider {

    val surfaceView: SurfaceView

    override fun getAdViewGroup(): ViewGroup

    override fun getAdOverlayInfos(): List<AdOverlayInfo>
}
