/*
 * Exposes the coroutine main dispatcher through a single shared object.
 */
package emojifont

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object UiDispatcher {
    val main: CoroutineDispatcher = Dispatchers.Main
}
