/*
 * Shows the push-channel list in a Compose view backed by a view model scoped to the activity.
 * Under the onboarding activity it skips screen tracking and draws the bare list. Anywhere else it
 * tracks the screen on every view creation and wraps the list in a toolbar whose back action
 * navigates up.
 */
package com.pritefen.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import analytics2.AnalyticsService2
import theme.AppTheme
import app.push.channels.PushChannelsListScreen
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.pritefen.toolbar.Toolbar
import com.pritefen.R
import com.pritefen.onboarding.OnBoardingPushNotificationActivity

class PushChannelsListFragment : Fragment() {

    /**
     * Every fragment in the same activity that uses activityViewModels gets this same instance.
     */
    private val viewModel: PushChannelViewModel by activityViewModels()

    private fun trackScreenInfo() {
        AnalyticsService2.trackScreen(
            hashMapOf(
                "page_type" to "other",
                "page_screen_name" to "instellingen/algemeen",
                "page_navpath" to "|instellingen|algemeen|",
                "page_category" to "instellingen"
            ),
            requireContext()
        )
    }

    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Onboarding is detected only by the type of the hosting activity.
        val isOnBoarding = activity is OnBoardingPushNotificationActivity
        if (!isOnBoarding) {
            trackScreenInfo()
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment's view
            // lifecycle, not to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    if (isOnBoarding) {
                        // The first argument is false in this branch and true in the toolbar
                        // branch.
                        PushChannelsListScreen(!isOnBoarding, viewModel)
                    } else {
                        Toolbar(
                            title = stringResource(R.string.app_compose_push_notification_category_title),
                            onBack = { findNavController().navigateUp() },
                            content = { PushChannelsListScreen(!isOnBoarding, viewModel) }
                        )
                    }
                }
            }
        }
    }
}
