package com.pritefen.region.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pritefen.R

/** The actions that leave the region onboarding screen (main_navigation). */
class OnBoardingRegionFragmentDirections private constructor() {
    companion object {
        fun actionOnBoardingRegionToSelectRegions(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onBoardingRegion_to_selectRegions)
    }
}
