/*
 * Registers an always-enabled back-press callback on the dispatcher, scoped to a lifecycle owner.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.lifecycle.LifecycleOwner

@RestrictTo(LIBRARY)
public fun OnBackPressedDispatcherOwner.onBackPressed(lifecycleOwner: LifecycleOwner, onBackPressed: () -> Unit) {
    // Passing lifecycleOwner lets the dispatcher add the callback only while started and drop it
    // on destroy.
    onBackPressedDispatcher.addCallback(lifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    })
}
