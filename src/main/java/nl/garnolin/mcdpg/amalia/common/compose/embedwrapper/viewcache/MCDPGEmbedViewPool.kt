/*
 * Pools views per key: borrowView locks and returns the first cached view under that key that is
 * not already locked, or else creates one, appends it to that key's list and locks it. returnView
 * unlocks a view, and views stay cached for reuse.
 */
package nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache

import android.view.View

class MCDPGEmbedViewPool {
    private val cache = mutableMapOf<String, List<View>>()
    private val lockedViews = mutableSetOf<View>()

    private fun getViews(key: String): List<View> = cache[key].orEmpty()

    private fun lock(view: View) {
        lockedViews.add(view)
    }

    private fun unlock(view: View) {
        lockedViews.remove(view)
    }

    fun borrowView(key: String, create: () -> View): View {
        val views = getViews(key)
        return views.firstOrNull { !lockedViews.contains(it) }?.also { lock(it) }
            ?: create().also {
                cache[key] = views + it
                lock(it)
            }
    }

    fun returnView(view: View) {
        unlock(view)
    }
}
