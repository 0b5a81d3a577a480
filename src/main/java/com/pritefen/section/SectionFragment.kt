package com.pritefen.section

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.AppModule
import app.location.LocationService
import app.section.composeSectionScreen
import com.dallania.module.network.model.ADTeaser
import com.dallania.module.network.model.AdvertisementPack
import com.facebook.react.modules.core.PermissionAwareActivity
import com.pritefen.MainApplication
import com.pritefen.R
import kotlinx.coroutines.launch

/**
 * A section's page: the section's teaser feed. The home tab, the region tab and dossiers build on it.
 */
open class SectionFragment(layout: Int = R.layout.fragment_section_template_store) : BaseSectionFragment(layout) {

    // The feed's blocks (weather, ads) take their view models from the activity's factory, which builds them.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        feedbackService = (context.applicationContext as MainApplication).feedbackService
        authenticationService = AppModule.provideAuthenticationService(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A section's own page (a section link) shows the section's feed; the tabs and dossiers set theirs after this.
        view.findViewById<ComposeView>(R.id.compose_view)?.let {
            it.visibility = View.VISIBLE
            initComposeView(it)
        }
    }

    /** Pull to refresh: loads the section again. */
    open fun onRefresh() {
        loadSection()
    }

    /** Brings the feed back to its first teaser. */
    fun scrollToTop() {
        viewLifecycleOwner.lifecycleScope.launch { sectionPresenter.sendRefresh() }
    }

    /** The tab of this section was tapped again. */
    open fun onNavigationItemReselected() {
        scrollToTop()
    }

    override fun run() {
        scrollToTop()
    }

    /** Draws the section's teaser feed in [composeView]; without [ads], its ad blocks are left out. */
    fun initComposeView(composeView: ComposeView, ads: Boolean = true) {
        composeView.setContent {
            val state by teaserViewModel.state.collectAsState()
            composeSectionScreen(
                stateUI = if (ads) state else state.copy(sectionContent = state.sectionContent.filterNot { it is ADTeaser || it is AdvertisementPack }),
                onRefresh = { onRefresh() },
                sectionUseCase = sectionPresenter,
                showItemSpacing = sectionPresenter.showTimeStamp,
                requestLocationTrackingAuthorization = {
                    (activity as? PermissionAwareActivity)?.let { LocationService().requestLocationPermission(it, requireActivity()) }
                },
                closeTooltip = {},
                onScrollPercentageChange = { teaserViewModel.setProgress(it) }
            )
        }
    }
}
