/*
 * Shows the push-notification category overview as a Compose screen inside a fragment and sends
 * taps on its entries to other navigation destinations. onCreateView logs a screen-view analytics
 * event and then builds a ComposeView. Its content uses a PushChannelViewModel scoped to the host
 * activity, so fragments of the same activity share that instance. PushOverviewScreen reports a
 * chosen entry to onNavigate, which logs a menu click before navigating. onResume sets the action
 * bar title each time the fragment comes back to the foreground.
 */
package com.pritefen.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import analytics2.AnalyticsService2
import app.push.channels.NotificationType
import app.push.channels.PushOverviewScreen
import theme.AppTheme
import com.pritefen.toolbar.Toolbar

class PushOverviewFragment : Fragment() {

    private val viewModel: PushChannelViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        trackScreenInfo()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // the UI is released with the fragment's view rather than when the ComposeView is
            // detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // Back navigation goes through the ComposeView's own NavController
                    Toolbar(stringResource(R.string.notifications_overview), {
                        findNavController().navigateUp()
                    }) {
                        PushOverviewScreen(viewModel, ::onNavigate)
                    }
                }

            }
        }
    }

    private fun onNavigate(
        navigationAction: NotificationType,
        nameSpaceId: String,
        title: String
    ) {
        trackMenuClick(nameSpaceId)
        // Only these two types lead anywhere; any other type is still logged as a click but causes
        // no navigation.
        when (navigationAction) {
            NotificationType.NOTIFICATIONS_NEWS -> findNavController().navigate(R.id.notifications_news_fragment)
            // Only this destination receives arguments: the namespace id and title from the tapped
            // entry. The news destination gets none.
            NotificationType.NOTIFICATIONS_TAG_NAMESPACE -> findNavController().navigate(
                R.id.notifications_tag_namespace_fragment,
                bundleOf(
                    "namespaceId" to nameSpaceId,
                    "title" to title
                )
            )
            else -> {}
        }
    }

    private fun trackMenuClick(name: String) {
        val params = hashMapOf<String, Any?>(
            "type" to "settings_menu",
            "text" to name,
        )
        AnalyticsService2.track("menu_click", params)
    }

    private fun trackScreenInfo() {
        val properties = hashMapOf<String, Any?>(
            "page_type" to "settings",
            "page_screen_name" to "settings Alle Push Categorie\u00ebn",
            "page_navpath" to "|instellingen|alle push|",
            "page_category" to "settings"
        )
        // Screen tracking needs a context, so this must run while the fragment is attached, as it
        // is in onCreateView.
        AnalyticsService2.trackScreen(properties, requireContext())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        }
        // After navigating up, the superclass result is still returned, so this method does not
        // mark the home event as handled itself.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // The cast throws if the host activity is not an AppCompatActivity. A missing action bar
        // leaves the title unchanged.
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.title =
            getString(R.string.notification_settings_title)
    }
}
