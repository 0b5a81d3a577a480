/*
 * Holds two reusable spacer lambdas for lazy list items. One adds vertical space and the other
 * adds horizontal space.
 */
package app.sections.menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SectionsMenuComposables {

    /**
     * Sets only the height, so it separates items in a vertical list.
     */
    val spacer12Composable: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                12.dp
            )
        )
    }

    /**
     * Sets only the width, so it adds horizontal space and no height.
     */
    val spacer50Composable: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.width(
                50.dp
            )
        )
    }

}
