package com.pritefen.section

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.di.AppModule
import com.pritefen.MainApplication
import com.pritefen.R
import kotlinx.coroutines.launch

/**
 * A section's page: the section's teaser feed. The home tab, the region tab and dossiers build on it.
 */
open class SectionFragment(layout: Int = R.layout.fragment_section_template_store) : BaseSectionFragment(layout) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        feedbackService = (context.applicationContext as MainApplication).feedbackService
        authenticationService = AppModule.provideAuthenticationService(context)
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
}
