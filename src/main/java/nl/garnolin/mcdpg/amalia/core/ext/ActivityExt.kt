/*
 * Adds Activity helpers for lazily reading intent extras and for collecting views under the
 * content root.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Reads the extra on first access; a missing or wrongly typed value falls back to default, and a
 * null result throws IllegalArgumentException naming the key.
 */
inline fun <reified T> Activity.extra(key: String, default: T? = null) =
    lazy {
        val value = intent?.extras?.get(key)
        val result = if (value is T) value else default
        result ?: throw IllegalArgumentException(key.toString())
    }

inline fun <reified T> Activity.extraOrNull(key: String, default: T? = null) =
    lazy {
        val value = intent?.extras?.get(key)
        if (value is T) value else default
    }

fun Activity.findViewsBySelector(filter: (View) -> Boolean): List<View> {
    val views = ArrayList<View>()

    for (view in getAndroidContentRoot().getAllViews()) {
        if (filter(view)) {
            views.add(view)
        }
    }

    return views
}

fun Activity.getAndroidContentRoot(): ViewGroup = findViewById(android.R.id.content)
