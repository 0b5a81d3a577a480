package testutil

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of [view] and of every view under it, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The text views under [view] (itself included), by their text. */
fun textViews(view: View): Map<String, TextView> = when (view) {
    is TextView -> mapOf(view.text.toString() to view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)).entries }.associate { it.key to it.value }
    else -> emptyMap()
}
