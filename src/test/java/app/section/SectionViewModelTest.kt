/*
 * Drives SectionViewModel's navigation against a real NavController inflated from the main
 * navigation graph, then reads the controller's current destination and back-stack arguments. The
 * StackNavigator instances only record the back stack, so navigating needs no activity or
 * fragments. JUnit builds a new test instance for each test, so each test starts from the graph's
 * start destination.
 */
package app.section

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import com.dallania.module.network.model.DossierTeaser
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The section feed's navigation actions on the main navigation graph. */
@RunWith(RobolectricTestRunner::class)
class SectionViewModelTest {

    /** Keeps the back stack as the fragment and dialog navigators would, without showing anything. */
    private class StackNavigator(private val navigatorName: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(navigatorName)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val navController = NavController(context).apply {
        // Both navigators must be registered before setGraph, because inflating the graph needs a
        // navigator for each destination type it contains.
        navigatorProvider.addNavigator("fragment", StackNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", StackNavigator("dialog"))
        setGraph(R.xml.main_navigation)
    }

    /**
     * Every callback is a no-op and deepLinkHandler is null, so only navigation through
     * navController has an observable effect.
     */
    private val viewModel = SectionViewModel(
        sectionKey = "home",
        navController = navController,
        deepLinkHandler = null,
        isRegion = false,
        showTimeStamp = false,
        relatedArticlesList = { emptyList() },
        onTeasersViewed = {},
        saveDefaultRegion = {},
        adContext = context,
    )

    @Test
    fun regionSelectionFromTheFeedOpensTheRegionPicker() {
        viewModel.openRegionSelection()

        assertEquals(R.id.regionPickerFragment, navController.currentDestination?.id)
    }

    @Test
    fun dossierTeaserClickOpensItsDossier() {
        // The click is built for the teaser and invoked at once. The teaser's dossierId has to
        // reach the new back-stack entry as its dossierId argument.
        TeaserDossierClick(viewModel, DossierTeaser(dossierId = "d-12", dossierTitle = "Dossier"))("")

        assertEquals(R.id.dossierFragment, navController.currentDestination?.id)
        assertEquals("d-12", navController.currentBackStackEntry?.arguments?.getString("dossierId"))
    }
}
