package nl.garnolin.mcdpg.amalia.util.platform.flowlifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collect values of the given [Flow] on repeat with the given [owner]'s lifecycle, only while
 * the lifecycle is at or beyond the given [minActiveState].
 *
 * @param owner The [LifecycleOwner] of which lifecycle to use
 * @param minActiveState When to start the collection, and when to pause. Defaults to [Lifecycle.State.STARTED]
 * @param block Function invoked for each collected value while the lifecycle is active (@see [repeatOnLifecycle])
 */
internal fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.(T) -> Unit
): Job = owner.lifecycleScope.launch {
    // Collection is cancelled when the lifecycle drops below minActiveState and starts again from
    // scratch when it returns. The returned Job ends once lifecycleScope is cancelled on destroy.
    owner.repeatOnLifecycle(minActiveState) {
        collect { block(it) }
    }
}
