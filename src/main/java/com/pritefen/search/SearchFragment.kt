/*
 * Hosts the search screen, a Compose list driven by the search view model's state flow inside a
 * view-based layout with a navigation toolbar. onViewCreated sets up the toolbar, registers the
 * view model as context provider, tracks the screen, mounts the Compose content and requests
 * popular queries, and onDestroyView clears the provider registration. Each collected state with
 * unconsumed tracking info is sent to analytics and then setFinished is called.
 */
package com.pritefen.search

import app.navigation.ArticleTapEvent
import ads.context.ContextProviderHolder
import analytics2.AnalyticsService2
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import theme.AppTheme
import app.di2.DeepLinkHandler
import app.region.RegionViewModel
import app.search.SearchRepositoryImpl
import app.search.SearchState
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import app.search.SearchArticlesList
import com.pritefen.MainActivity
import com.pritefen.MainTab
import com.pritefen.R
import com.pritefen.supermenu.news.NewsActions
import com.pritefen.toolbar.Toolbar

class SearchFragment(layout: Int = R.layout.fragment_search) : Fragment(layout) {

  /**
   * Scoped to this fragment and built by the factory with a new repository instance.
   */
  private val searchViewModel: SearchViewModel by viewModels {
    SearchViewModelFactory(SearchRepositoryImpl())
  }

  /**
   * Scoped to the activity, so the region stored here is shared with other fragments of the same
   * activity.
   */
  private val regionViewModel: RegionViewModel by activityViewModels()

  private fun openNavigation(article: ArticleTapEvent) {
    val recentSearches = searchViewModel.getRecentSearches()
    val navController = findNavController()
    // as? yields null when the activity does not implement DeepLinkHandler, and that null is
    // passed on.
    val activity = activity as? DeepLinkHandler
    NewsActions.handleTapAttribute(article, recentSearches, navController, activity)
  }

  private fun setupCompose(composeView: ComposeView) {
    // Ties disposal of the composition to the fragment's view lifecycle, so it is torn down when
    // the view is destroyed, not the fragment.
    composeView.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    composeView.setContent {
      AppTheme {
        val searchState by searchViewModel.getStateFlow().collectAsState()
        // Runs on each recomposition of this block, so the isAnalyticsConsumed check decides
        // whether a state's tracking info is sent again.
        handleSearchState(searchState)
        SearchArticlesList(
          searchState,
          { search(it.orEmpty(), isPopularQuery = false) },
          { openNavigation(it) },
          { query, popularQuery -> search(query, isPopularQuery = popularQuery) },
          { regionName ->
            regionViewModel.storeSelectedRegion(regionName)
            regionViewModel.resetTransientState()
            (activity as com.pritefen.MainActivity).openIndex(
              com.pritefen.MainTab.REGION,
              hashMapOf()
            )
          }
        )
      }
    }
  }

  private fun search(query: String, isPopularQuery: Boolean) {
    searchViewModel.search(query, isPopularQuery)
  }

  private fun handleSearchState(searchState: SearchState) {
    val trackingInfo = searchState.trackingInfo
    if (!searchState.isAnalyticsConsumed && trackingInfo != null) {
      // A copy of trackingInfo is passed rather than the state's own map.
      AnalyticsService2.track("search", HashMap(trackingInfo))
      searchViewModel.setFinished()
    }
  }

  private fun trackScreenInfo() {
    AnalyticsService2.trackScreen(
      hashMapOf(
        "page_type" to "search",
        "page_screen_name" to "search",
        "page_navpath" to "|Search|",
        "page_world_identifier" to "super_menu",
        "page_category" to "search"
      ),
      requireContext()
    )
  }

  override fun onDestroyView() {
    // Undoes the setContextProvider call made in onViewCreated, before the view is destroyed.
    ContextProviderHolder.clearContextProvider(searchViewModel)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Toolbar setup is skipped when the view is missing or is not a Toolbar.
    val toolbar = view.findViewById<View>(R.id.search_toolbar) as? Toolbar
    if (toolbar != null) {
      toolbar.setTitle(getString(R.string.menu_search_title))

      // No openable layout and a fallback listener returning false, so navigating up with nothing
      // left in the graph's back stack does nothing further.
      val config = AppBarConfiguration.Builder(findNavController().graph)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
      toolbar.setupWithNavController(findNavController(), config)
    }

    ContextProviderHolder.setContextProvider(searchViewModel)

    trackScreenInfo()

    val composeView = view.findViewById<ComposeView?>(R.id.compose_view)
    if (composeView != null) {
      setupCompose(composeView)
    }

    // Requested last, after the Compose content has been set.
    searchViewModel.requestPopularQueries()
  }
}
