/*
 * Replaces a view's layout params with the result of a transform of the current ones.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

@RestrictTo(LIBRARY)
public inline fun View.updateLayoutParams(crossinline update: (params: ViewGroup.LayoutParams) -> ViewGroup.LayoutParams) {
    // Requires layout params to be set already; otherwise !! throws.
    layoutParams = layoutParams!!.let(update)
}
