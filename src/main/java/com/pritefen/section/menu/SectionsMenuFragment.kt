/*
 * Hosts the sections menu in a Compose view and logs a screen view each time the fragment starts.
 * The view model is scoped to this fragment but built by the activity's default factory. The
 * screen gets three collaborators: the host activity as its deep link handler, a back action that
 * pops this fragment's navigation stack, and a nav controller.
 */
package com.pritefen.section.menu

import analytics2.AnalyticsService2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import theme.AppTheme
import app.sections.menu.SectionsMenuScreen
import app.sections.menu.SectionsMenuViewModel
import app.di2.DeepLinkHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SectionsMenuFragment : Fragment() {

  // The activity's factory builds the view model from the providers, as Hilt's would.
  private val viewModel by viewModels<SectionsMenuViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = requireContext().let { context ->
    ComposeView(context).apply {
      // The composition is disposed when the fragment's view lifecycle is destroyed, not merely
      // when the view is detached.
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
      )
      setContent {
        AppTheme {
          // The host activity must implement DeepLinkHandler, because the cast runs whenever this
          // content is composed.
          SectionsMenuScreen(
            sectionsMenuViewModel = viewModel,
            deepLinkHandler = activity as DeepLinkHandler,
            navigateBackAction = ::navigateBackAction,
            // Resolves against the ComposeView, not the fragment
            navController = findNavController(),
          )
        }
      }
    }
  }

  /**
   * Logging here rather than in onCreateView means a return from the background also counts as a
   * screen view.
   */
  override fun onStart() {
    super.onStart()
    trackScreenInfo()
  }

  private fun trackScreenInfo() {
    val properties = hashMapOf<String, Any?>(
      "page_type" to "overview",
      "page_screen_name" to "sections",
      "page_navpath" to "|Sections|",
      "page_category" to "overview",
    )
    AnalyticsService2.trackScreen(bundle = properties, context = requireContext())
  }

  /**
   * Returns false when there is nothing left to pop, so the screen can tell whether the back press
   * was handled.
   */
  private fun navigateBackAction(): Boolean {
    return findNavController().popBackStack()
  }
}
