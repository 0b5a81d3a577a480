/*
 * Builds SectionViewModel2 instances from the dependencies it was constructed with, for use with
 * ViewModelProvider.
 */
package app.section

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.SavedItemDao
import app.view.MainViewModel.MainState
import kotlinx.coroutines.flow.StateFlow
import section.repository.SectionRepository

class SectionViewModelFactory(
    private val sectionRepository: SectionRepository,
    private val sectionDataUseCase: SectionDataUseCase,
    private val sectionTheme: StateFlow<MainState>?,
    private val pillClicksDao: SavedItemDao?,
    private val trackException: Boolean
) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass is requested, a SectionViewModel2 is built and cast to T; the refresh
     * throttle is left to its default, so each created view model gets a new RefreshThrottle.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SectionViewModel2(
            sectionRepository = sectionRepository,
            sectionDataUseCase = sectionDataUseCase,
            sectionTheme = sectionTheme,
            pillClicksDao = pillClicksDao,
            trackException = trackException
        ) as T
}
