package nl.garnolin.mcdpg.amalia.overlay.ext

import androidx.fragment.app.Fragment
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayCloseListener

/**
 * The nearest overlay host: a parent fragment, else the activity; null outside an overlay.
 */
fun Fragment.findOverlayCloseListener(): AmaliaOverlayCloseListener? =
    generateSequence(parentFragment) { it.parentFragment }
        .filterIsInstance<AmaliaOverlayCloseListener>()
        .firstOrNull()
        ?: activity as? AmaliaOverlayCloseListener
