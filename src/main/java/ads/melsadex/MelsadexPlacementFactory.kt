package ads.melsadex

import android.content.Context
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.MelsadexSDK

/**
 * Thin wrapper over the static SDK call; MelsadexAdLoader receives it as a constructor parameter.
 */
object MelsadexPlacementFactory {
    fun createInReadPlacement(context: Context, pid: Int, placementSettings: AdPlacementSettings): InReadAdPlacement {
        return MelsadexSDK.createInReadPlacement(context, pid, placementSettings)
    }
}
