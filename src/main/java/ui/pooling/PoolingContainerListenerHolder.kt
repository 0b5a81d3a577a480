/*
 * Keeps an ordered list of listeners for one view; notifyRelease calls them in reverse order of
 * registration, so adding A, B, C gives C, B, A. Duplicates are kept and each copy is called, and
 * removeListener drops only the first match.
 */
package ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        this.listeners.add(listener)
    }

    fun notifyRelease() {
        // Notifies from the last registered listener to the first
        for (i in this.listeners.lastIndex downTo 0) {
            this.listeners[i].onRelease()
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        this.listeners.remove(listener)
    }
}
