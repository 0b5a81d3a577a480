/*
 * Replaces a view's layout params with whatever the given update function returns.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import android.view.View
import android.view.ViewGroup

inline fun View.updateLayoutParams(update: (ViewGroup.LayoutParams) -> ViewGroup.LayoutParams) {
     return layoutParams.let {
         layoutParams = update(it)
     }
}
