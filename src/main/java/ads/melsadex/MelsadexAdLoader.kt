/*
 * Plugs the ad SDK into the BannerAdapter system. load turns the config into request and placement
 * settings, creates an in-read placement for the fixed pid, and passes everything to the
 * MelsadexAdView factory, whose view starts the ad request. An OutOfMemoryError during this is
 * reported as LowMemoryError and load returns null; other throwables propagate to the caller.
 */
package ads.melsadex

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener
import app.ads.BannerAdapter
import app.melsadex.config.MelsadexAdConfig
import be.pellatix.advertising.banner.base.AdEvent2
import performance.PerformanceTracker

/**
 * The placement and view factories default to the shared objects.
 */
class MelsadexAdLoader(
    private val pid: Int,
    private val adPlacementFactory: MelsadexPlacementFactory = MelsadexPlacementFactory,
    private val performanceTracker: PerformanceTracker?,
    private val melsadexAdFactory: MelsadexAdView.Factory = MelsadexAdView,
) : BannerAdapter<MelsadexAdConfig, MelsadexAdView>() {

    companion object Factory {
        fun create(melsadexPlacementId: Int, performanceTracker: PerformanceTracker?) = MelsadexAdLoader(
            pid = melsadexPlacementId,
            performanceTracker = performanceTracker,
        )
    }

    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: MelsadexAdConfig,
        listener: AdListener,
        identifier: String?,
    ): MelsadexAdView? = try {
        // Arguments are evaluated first: request settings, then the placement with its settings,
        // all before the view factory runs.
        melsadexAdFactory.create(
            context,
            config.createRequestSettings(),
            adPlacementFactory.createInReadPlacement(
                context,
                pid,
                config.createPlacementSettings()
            ),
            lifecycleOwner.lifecycle,
            listener,
            performanceTracker,
            identifier
        )
    } catch (outOfMemoryError: OutOfMemoryError) {
        // The listener learns of the failure here because the caller only sees null.
        listener.onAdEvent(AdEvent2.AdError.LowMemoryError)
        null
    }
}
