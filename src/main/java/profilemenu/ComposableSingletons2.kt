/*
 * Holds four fixed composable lambdas that each render one string resource as Text. The two with a
 * RowScope receiver upper-case their text and color it with the md_red_A700 resource, so they suit
 * row-shaped slots; the other two show their string unchanged.
 */
package profilemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

object ComposableSingletons2 {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.config_ACTION_TEXT)
                .uppercase(),
            color = colorResource(R.color.md_red_A700),
        )
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.config_INFO_TEXT)
                .uppercase(),
            color = colorResource(R.color.md_red_A700),
        )
    }

    val lambda3: @Composable () -> Unit = {
        Text(
            stringResource(R.string.dialog_text_night_mode_exp)
        )
    }

    val lambda4: @Composable () -> Unit = {
        Text(
            stringResource(R.string.menuitem_play)
        )
    }
}
