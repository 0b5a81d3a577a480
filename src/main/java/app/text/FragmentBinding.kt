/*
 * Lets a Fragment declare its view binding as a delegated property built by the given factory.
 */
package app.text

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
): FragmentViewBindingProperty<T> = FragmentViewBindingProperty(this, viewBindingFactory)
