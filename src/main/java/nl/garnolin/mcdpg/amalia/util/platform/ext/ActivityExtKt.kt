/*
 * Lazy intent-extra delegates and view lookup from the activity's content root; the extras are
 * read only on first access of the delegate, not when it is created.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

/**
 * A missing or wrongly typed extra falls back to default, else throws IllegalArgumentException
 * with the key as message.
 */
public inline fun <reified T> Activity.extra(key: String, default: T? = null): Lazy<T> = lazy {
    this.intent?.extras?.get(key) as? T
        ?: default
        ?: throw IllegalArgumentException(key)
}

public inline fun <reified T> Activity.extraOrNull(key: String, default: T? = null): Lazy<T?> = lazy {
    this.intent?.extras?.get(key) as? T
        ?: default
}

@RestrictTo(LIBRARY)
public fun Activity.findViewsBySelector(filter: (View) -> Boolean): List<View> =
    getAndroidContentRoot().getAllViews().filter(filter)

public fun Activity.getAndroidContentRoot(): ViewGroup = findViewById(android.R.id.content)
