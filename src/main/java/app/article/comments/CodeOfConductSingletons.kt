/*
 * Keeps one composable row-content lambda in an object, so every caller reads the same instance
 * instead of building a new one.
 */
package app.article.comments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import ui.material.b

internal object CodeOfConductSingletons {
    /**
     * Passes the localized report-comment text to b, colored with the brand primary color.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        b(
            stringResource(R.string.report_comment),
            style = TextStyle(color = colorResource(R.color.brandprimary))
        )
    }
}
