/*
 * Picks the back-press dispatcher owner for a fragment, preferring the parent fragment, then the
 * host context, else null.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.fragment.app.Fragment

@RestrictTo(LIBRARY)
public fun Fragment.findOnBackPressedDispatcherOwner(): OnBackPressedDispatcherOwner? =
    parentFragment as? OnBackPressedDispatcherOwner
        ?: (context as? OnBackPressedDispatcherOwner)
