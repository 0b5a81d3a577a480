package regions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pritefen.R

/** The actions that leave the region tab (main_navigation). */
class RegionTabDirections private constructor() {
    companion object {
        fun actionRegionTabToOnBoardingRegion(): NavDirections =
            ActionOnlyNavDirections(R.id.action_regionTab_to_onBoardingRegion)
    }
}
