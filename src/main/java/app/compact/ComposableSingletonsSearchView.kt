/*
 * Holds two search-field icon lambdas as shared objects: a search icon for submitting the query
 * and a clear icon for emptying the text, both tinted dark gray.
 */
package app.compact

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsSearchView {
    val submitQueryIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, "submit query", tint = Color.DarkGray)
    }

    val clearTextIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, "clear text", tint = Color.DarkGray)
    }
}
