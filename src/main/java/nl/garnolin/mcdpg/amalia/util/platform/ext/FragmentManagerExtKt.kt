package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Show or replace a [Fragment] by tag. Does not use the backstack.
 *
 * @param fragmentTag Tag of the fragment to show or replace.
 * @param containerViewId Resource id of the [FrameLayout] where the fragment will be added / replaced.
 * @param fragment Fragment to show or replace.
 */
@RestrictTo(LIBRARY)
public fun FragmentManager.show(
    fragmentTag: String,
    containerViewId: Int,
    fragment: Fragment
) {
    // Nothing goes on the back stack. commit() runs asynchronously and throws once state is saved.
    beginTransaction().apply {
        // An existing fragment with this tag is reused, and the passed fragment is then ignored.
        findFragmentByTag(fragmentTag)?.let { replace(containerViewId, it, fragmentTag) }
            ?: run { replace(containerViewId, fragment, fragmentTag) }
    }.commit()
}

@RestrictTo(LIBRARY)
public fun <T : Fragment> FragmentManager.show(
    fragmentTag: String,
    containerViewId: Int,
    fragmentClass: Class<T>,
    args: Bundle
) {
    beginTransaction().apply {
        // The class is instantiated only when no fragment has this tag, so args reach only a new
        // instance.
        findFragmentByTag(fragmentTag)?.let { replace(containerViewId, it, fragmentTag) }
            ?: run { replace(containerViewId, fragmentClass, args, fragmentTag) }
    }.commit()
}
