/*
 * Returns an owner's lifecycle-bound coroutine scope, which is cancelled when its lifecycle is
 * destroyed.
 */
package app.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object LifecycleScopes {

    fun lifecycleScopeOf(lifecycleOwner: LifecycleOwner): CoroutineScope =
        lifecycleOwner.lifecycleScope
}
