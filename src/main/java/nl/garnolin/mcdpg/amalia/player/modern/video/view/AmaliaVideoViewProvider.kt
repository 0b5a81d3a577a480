package nl.garnolin.mcdpg.amalia.player.modern.video.view

import android.view.SurfaceView
import android.view.ViewGroup

import j2.d_2

interface AmaliaVideoViewProvider : d_2 {

    val surfaceView: SurfaceView

    override fun getAdViewGroup(): ViewGroup

    /**
     * List<Nothing> can hold no elements, so this always returns an empty list.
     */
    override fun getAdOverlayInfos(): List<Nothing>
}
