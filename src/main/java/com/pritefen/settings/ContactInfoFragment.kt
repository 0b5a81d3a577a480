/*
 * Shows a contact information page in a Compose screen with a toolbar whose back action pops the
 * navigation stack. Each time the view is created, it first reports the screen to analytics. It
 * then picks one of two static HTML addresses by the current theme and passes that address to
 * ContactInfoView.
 */
package com.pritefen.settings

import analytics2.AnalyticsService2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.compose.MaterialThemeCompose
import app.settings.views.ContactInfoView
import app.theming.ThemeManager
import com.pritefen.toolbar.Toolbar
import com.pritefen.R

class ContactInfoFragment : Fragment() {

    private fun trackScreenInfo() {
        val pageInfo = hashMapOf<String, Any?>(
            Pair("page_type", "settings"),
            Pair("page_screen_name", "settings Contact Info"),
            Pair("page_navpath", "|Instellingen|Contact Info|"),
            Pair("page_category", "settings")
        )

        AnalyticsService2.trackScreen(pageInfo, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, so coming back to this fragment from the back stack
        // reports the screen again.
        trackScreenInfo()
        val view = ComposeView(requireContext()).apply {
            // The theme is read once, when the view is built and outside setContent, so a theme
            // switch while this view exists does not change the page.
            val url = if (ThemeManager.isDarkModeEnabled()) {
                // dark mode
                "https://mobileapi.news.example/static/contact-info/app-contactinfo-dark.html"
            } else {
                // light mode
                "https://mobileapi.news.example/static/contact-info/app-contactinfo-light.html"
            }
            setContent {
                MaterialThemeCompose {
                    // The navigation controller is found through this ComposeView, which works
                    // once the view sits inside the navigation host.
                    Toolbar(title = stringResource(R.string.settings_contact_info),
                        onBack = {
                            findNavController().popBackStack()
                        }) {
                        ContactInfoView(url = url)
                    }
                }
            }
        }
        return view
    }
}
