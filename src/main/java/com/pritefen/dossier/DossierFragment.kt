/*
 * Shows the feed of one dossier, whose id comes from the navigation arguments and also serves as
 * the section key. The feed is loaded when the fragment is created and again on each refresh. The
 * view model is built on first use from one dossier repository, which is shared by the factory and
 * the data use case. Once the view exists, the compose view is shown without ads.
 */
package com.pritefen.dossier

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dossier.DossierArgs
import dossier.DossierRepositoryImpl
import app.section.SectionDataUseCase
import app.section.SectionViewModel2
import app.section.SectionViewModelFactory
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.section.SectionFragment

class DossierFragment(layout: Int = R.layout.fragment_dossier) : SectionFragment(layout) {
    private val args: DossierArgs by navArgs()
    /**
     * Read on first use, after the navigation arguments are attached; the same id is used for
     * loading and as the section key.
     */
    private val dossierId: String by lazy { args.dossierId }

    private fun loadDossier() {
        teaserViewModel.loadSectionFeed(dossierId)
    }

    override fun onRefresh() {
        loadDossier()
    }

    override val title: Nothing? = null
    override val sectionKey: String
        get() = dossierId

    override fun selectSection(key: String) {
        // ignored
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to teaserViewModel builds it, so requireContext and requireActivity
        // must already succeed here.
        loadDossier()
    }

    // The dossier's feed, which the section's screen shows.
    override val teaserViewModel: SectionViewModel2 by viewModels {
        val repository = DossierRepositoryImpl()
        SectionViewModelFactory(
            repository,
            SectionDataUseCase(
                repository,
                requireContext()
            ),
            (requireActivity() as? MainActivity)?.mainUiState,
            null,
            trackException = isTrackingExceptions
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no compose_view, nothing is made visible or set up.
        view.findViewById<ComposeView>(R.id.compose_view)?.let {
            it.visibility = View.VISIBLE
            initComposeView(it, ads = false)
        }
    }
}
