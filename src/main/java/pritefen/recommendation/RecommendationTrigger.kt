package pritefen.recommendation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Calls [onInit] once when this composable enters the composition.
 * It has no contents of its own.
 */
@Composable
fun RecommendationTrigger(onInit:()->Unit) {
    // The Unit key runs this once per entry into composition. Later onInit lambdas are ignored.
    LaunchedEffect(Unit) {
        onInit.invoke()
    }
}
