/*
 * Shows push notification settings for one namespace, taken from the fragment arguments, inside a
 * Compose view. On view creation it logs a screen view and passes the namespace to the
 * activity-scoped PushChannelViewModel. It then renders either the plain channel list, when hosted
 * by the onboarding activity, or the tag detail screen inside a toolbar whose back action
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
import theme.AppTheme
import app.push.channels.PushChannelsListScreen
import app.push.channels.TagPushDetailScreen
import com.pritefen.toolbar.Toolbar
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import analytics2.AnalyticsService2
import com.pritefen.R
import com.pritefen.onboarding.OnBoardingPushNotificationActivity

class PushTagDetailsFragment : Fragment() {

  /**
   * Scoped to the activity, so fragments of the same activity share this instance and its selected
   * namespace.
   */
  private val viewModel: PushChannelViewModel by activityViewModels()

  /**
   * A missing argument becomes an empty string, which is still passed to selectNamespace.
   */
  private val namespaceIdArgument by lazy { arguments?.getString("namespaceId").orEmpty() }
  private val titleArgument by lazy { arguments?.getString("title") }

  private fun trackScreenInfo() {
    val details = HashMap<String, Any?>()
    details["page_type"] = "other"
    details["page_screen_name"] = "instellingen/algemeen"
    details["page_navpath"] = "|instellingen|algemeen|"
    details["page_category"] = "instellingen"
    AnalyticsService2.trackScreen(details, requireContext())
  }

  @OptIn(ExperimentalPermissionsApi::class)
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    trackScreenInfo()

    // Runs on every view creation, including a return from the back stack, so the selection
    // follows this fragment's argument.
    viewModel.selectNamespace(namespaceIdArgument)
    // The onboarding flow hosts this fragment without a toolbar
    val isFromOnboarding = activity is OnBoardingPushNotificationActivity
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          if (isFromOnboarding) {
            // This branch runs only when isFromOnboarding is true, so permissionRequired is always
            // false here.
            PushChannelsListScreen(permissionRequired = !isFromOnboarding, viewModel = viewModel)
          } else {
            Toolbar(titleArgument ?: stringResource(id = R.string.push_tag_details_title_fallback), onBack = {
              findNavController().navigateUp()
            }) {
              TagPushDetailScreen(viewModel = viewModel)
            }
          }
        }
      }
    }
  }

  companion object
}
