/*
 * Forces views to measure and lay out at a parent's exact size, flattens view trees, and swaps
 * children or layout params.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.view.View
import android.view.ViewGroup

/**
 * Uses the parent's last measured size, so a parent not yet measured gives zero by zero; the view
 * is always placed at the origin.
 */
private fun forceLayout(view: View, parent: ViewGroup) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
}

internal fun ViewGroup.forceLayoutChildren(children: List<View>) {
    children.forEach { child -> forceLayout(child, this) }
}

internal fun ViewGroup.forceLayoutChildren() {
    (0 until childCount).forEach { i ->
        with(getChildAt(i)) {
            forceLayout(this, this@forceLayoutChildren)
        }
    }
}

internal fun View.forceLayoutChildren() {
    // Lays out this view itself, not its children, and silently returns when there is no ViewGroup
    // parent.
    val parentViewGroup = this.parent as? ViewGroup ?: return
    forceLayout(this, parentViewGroup)
}

/**
 * Get recursively all the [View]s of this [ViewGroup].
 */
internal fun ViewGroup.getAllViews(): List<View> = if (childCount == 0) {
    mutableListOf<View>(this)
} else {
    // Depth-first, each group before its descendants: a group holding a button then a group with a
    // text gives group, button, inner group, text.
    mutableListOf<View>().apply {
        add(this@getAllViews)
        repeat(childCount) {
            val child = getChildAt(it)
            if (child is ViewGroup) {
                addAll(child.getAllViews())
            } else {
                add(child)
            }
        }
    }
}

internal fun ViewGroup.getChildAtOrNull(index: Int): View? {
    return if (childCount > 0) {
        try {
            getChildAt(index)
        } catch (_: Exception) {
            null
        }
    } else null
}

/**
 * Removes all current children from this container and then adds the given [view]
 */
internal fun ViewGroup.setChildView(view: View) {
    removeAllViews()
    addView(view)
}

internal fun ViewGroup.updateLayoutParams(update: (ViewGroup.LayoutParams) -> ViewGroup.LayoutParams) {
    // Throws when no layout params are set yet.
    layoutParams = update(layoutParams!!)
}
