/*
 * View extension functions that keep per-view state in view tags: a Boolean flag that marks a
 * pooling container, and a holder of PoolingContainerListeners that is created on first use.
 * Release notifications go either to the view and all its descendants or to a group's direct
 * children. Each holder calls its own listeners.
 */
package ui.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener

public fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateListenerHolder().addListener(listener)
}

public fun View.notifyDescendantsReleased() {
    // allViews yields this view first and then every descendant, so the view's own listeners are
    // released too. Each visited view without a holder gets an empty one.
    for (v in allViews) {
        v.getOrCreateListenerHolder().notifyRelease()
    }
}

public fun ViewGroup.notifyChildrenReleased() {
    // Only direct children are notified, not the group itself or deeper descendants.
    for (v in children) {
        v.getOrCreateListenerHolder().notifyRelease()
    }
}

/**
 * The holder is stored under holderTagKey, so later calls on the same view return the same
 * instance.
 */
private fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
    var listener = getTag(holderTagKey) as PoolingContainerListenerHolder?
    if (listener == null) {
        listener = PoolingContainerListenerHolder()
        setTag(holderTagKey, listener)
    }
    return listener
}

/**
 * A missing tag, or a tag that is not a Boolean, counts as false.
 */
public fun View.isPoolingContainer(): Boolean = getTag(poolingFlagTagKey) as? Boolean ?: false

/**
 * Only parents that are Views are checked, and the view's own flag is not counted.
 */
public fun View.isWithinPoolingContainer(): Boolean =
    ancestors.any { parent -> parent is View && parent.isPoolingContainer() }

/**
 * Calling this on a view with no holder creates an empty one.
 */
public fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateListenerHolder().removeListener(listener)
}

public fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    setTag(poolingFlagTagKey, isPoolingContainer)
}

private val holderTagKey = R.id.pooling_container_listener_holder_tag

private val poolingFlagTagKey = R.id.is_pooling_container_tag
