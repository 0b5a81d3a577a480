/*
 * Holds one shared composable lambda, created once, that passes the localized save string to b.
 */
package app.article.comments

import W.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object CommentsFormSingletons {
    internal val `lambda-1`: @Composable () -> Unit = {
        b(stringResource(R.string.save))
    }
}
