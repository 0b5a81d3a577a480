/*
 * Keeps the analytics page world identifier in step with navigation: construction resets page info
 * and sets the identifier, then every back stack change re-reads it while the scope is active.
 */
package analytics2

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NavigationStackObserver(
    navController: NavController,
    lifecycleScope: CoroutineScope,
    private val getWorldIdentifier: () -> String
) {
    init {
        AnalyticsService2.clearPageInfo()
        AnalyticsService2.setPageWorldIdentifier(getWorldIdentifier())
        navController.currentBackStackEntryFlow
            .onEach {
                AnalyticsService2.setPageWorldIdentifier(getWorldIdentifier())
            }
            .launchIn(lifecycleScope)
    }
}
