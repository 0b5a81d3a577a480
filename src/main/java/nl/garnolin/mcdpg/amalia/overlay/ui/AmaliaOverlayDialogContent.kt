/*
 * Shared helpers of the two overlay dialogs. The arguments carry the content fragment's class and
 * bundle, onCreateView returns a full-size container with a fixed id, and onViewCreated adds the
 * content fragment into it under a tag.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import nl.garnolin.mcdpg.amalia.overlay.R

private const val CONTENT_CLASS = "CONTENT_CLASS"
private const val CONTENT_ARGS = "CONTENT_ARGS"
/**
 * The tag lets addContentOnce find content that the fragment manager has restored.
 */
private const val CONTENT_TAG = "AMALIA_OVERLAY_CONTENT_TAG"

/**
 * extra is merged after the content keys, so a key in extra with the same name replaces them.
 */
internal fun contentArguments(fragmentClass: Class<Fragment>, fragmentArgs: Bundle, extra: Bundle = bundleOf()) =
    bundleOf(CONTENT_CLASS to fragmentClass, CONTENT_ARGS to fragmentArgs).apply { putAll(extra) }

/**
 * The container of an overlay dialog; the fragment named in its arguments is added to it once.
 */
internal fun DialogFragment.createContentContainer(): FrameLayout =
    FrameLayout(requireContext()).apply {
        // The fixed id is the target of the content transaction, and the fragment manager restores
        // content into it.
        id = R.id.fragment_container_view
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal fun DialogFragment.addContentOnce() {
    // After a configuration change the restored fragment is kept, so no second copy is added.
    if (childFragmentManager.findFragmentByTag(CONTENT_TAG) != null) return
    val args = requireArguments()
    childFragmentManager.beginTransaction()
        .replace(R.id.fragment_container_view, args.getSerializable(CONTENT_CLASS) as Class<Fragment>, args.getBundle(CONTENT_ARGS), CONTENT_TAG)
        .commitNow()
}

/**
 * A dismissed overlay dialog closes its host activity as well.
 */
internal fun DialogFragment.finishHost() {
    activity?.takeUnless { it.isChangingConfigurations }?.finish()
}
