/*
 * Shows a list of news sections as Compose content inside a fragment layout, with a toolbar wired
 * to navigation. onViewCreated reads the section list from the arguments, sets up the toolbar and
 * binds the Compose screen. Tapping an item goes through openSectionLink to
 * NewsActions.handleLinkClick, which passes the URI to the hosting activity and then records a
 * menu click. onStart reports a screen view every time the fragment starts.
 */
package com.pritefen.supermenu.news

import android.os.Bundle
import android.view.View
import analytics2.AnalyticsService2
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.dallania.module.network.model.CompositeBlockSubItems
import com.pritefen.R
import com.pritefen.toolbar.Toolbar
import app.di2.DeepLinkHandler
import app.supermenu.news.SectionListScreen
import theme.AppTheme

class NewsSectionsListFragment : Fragment(R.layout.news_section_list_fragment) {
    companion object {
        private const val SECTION_LIST_KEY = "SECTION_LIST_KEY"
    }

    private fun trackSectionClick(sectionKey: String) {
        AnalyticsService2.trackMenuClick(
            hashMapOf(
                "type" to "super_menu",
                "text" to sectionKey,
                "highlighted" to false
            )
        )
    }

    private fun openSectionLink(title: String, uri: String) {
        // If the activity does not implement DeepLinkHandler this is null, so the link does not
        // open but the click is still tracked.
        val deepLinkHandler = activity as? DeepLinkHandler
        // Only the section key, which is the title, is used by the callback; trending is always
        // false here.
        NewsActions.handleLinkClick(title, uri, false, deepLinkHandler) { sectionKey, _, _ ->
            trackSectionClick(sectionKey)
        }
    }

    private fun bindSectionList(composeView: ComposeView, sectionList: ArrayList<CompositeBlockSubItems>?) {
        // Ties the composition to the fragment's view lifecycle, so it is released when the view
        // is destroyed rather than only when the view leaves the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            AppTheme {
                // A null list from the arguments is passed through unchanged.
                SectionListScreen(
                    items = sectionList,
                    handleCompositeSubItemTap = { title, uri, _ -> openSectionLink(title, uri) }
                )
            }
        }
    }

    private fun trackScreenInfo() {
        AnalyticsService2.trackScreen(
            hashMapOf(
                "page_type" to "other",
                "page_category" to "supermenu",
                "page_screen_name" to "SectionsList",
                "page_navpath" to "|SectionsList|"
            ),
            requireContext()
        )
    }

    override fun onStart() {
        super.onStart()
        // Running this in onStart records a screen view again each time the fragment returns to
        // the foreground, not only on first creation.
        trackScreenInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when there are no arguments or the key is absent.
        val sectionList = arguments?.getParcelableArrayList<CompositeBlockSubItems>(SECTION_LIST_KEY)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        toolbar?.title = getString(R.string.sections_list_title)
        val navHostController = findNavController()
        val appBarConfiguration = AppBarConfiguration.Builder(
            navHostController.graph
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()

        // The toolbar and compose view lookups are null-safe, so a layout without them skips that
        // step.
        toolbar?.setupWithNavController(navHostController, appBarConfiguration)

        view.findViewById<ComposeView>(R.id.composeView)?.let { composeView ->
            bindSectionList(composeView, sectionList)
        }
    }
}
