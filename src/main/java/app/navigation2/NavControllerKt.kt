/*
 * Creates and remembers a NavHostController that survives state saving. Its saver stores the
 * controller's state in a Bundle. On restore, it builds a fresh controller with dialog, compose
 * and activity navigators and restores the bundle into it. Extra navigators from the caller are
 * added on top.
 */
package app.navigation2

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.navigation.NavHostController

private fun Context.navControllerSaver() =
    Saver<NavHostController, Bundle>(
        save = { it.saveState() },
        restore = { bundle ->
            createNavController(context = this).also {
                it.restoreState(
                    bundle,
                )
            }
        },
    )

fun createNavController(context: Context) = buildNavController(context)

private fun buildNavController(context: Context) = NavHostController(context).apply {
    navigatorProvider.addNavigator(DialogNavigator(navigatorProvider))
    navigatorProvider.addNavigator(ComposeNavigator())
    navigatorProvider.addNavigator(ActivityNavigator())
}

/**
 * The value is null until the flow delivers its first back stack entry.
 */
@Composable
fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> = currentBackStackEntryFlow.collectAsState(
    initial = null,
)

@Composable
fun rememberNavController(
    vararg navigators: Navigator<out NavDestination>,
): NavHostController {
    val context = LocalContext.current

    // Passing the navigators as inputs means a different set of navigators makes rememberSaveable
    // create a new controller instead of reusing the remembered one.
    val navController = rememberSaveable(
        inputs = *navigators,
        saver = context.navControllerSaver(),
    ) { createNavController(context) }

    // This runs on every composition after remembering, so caller navigators are added both to new
    // and to restored controllers.
    navigators.forEach { navigator ->
        navController.navigatorProvider.addNavigator(navigator)
    }

    return navController
}
