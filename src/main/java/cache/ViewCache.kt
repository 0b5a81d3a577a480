package cache

import android.view.View

/** Views kept for reuse, each under the key it was made for. */
class ViewCache {
    private val views = HashMap<Int, View>()

    fun get(key: Int): View? = views[key]

    fun put(key: Int, view: View) {
        views[key] = view
    }
}
