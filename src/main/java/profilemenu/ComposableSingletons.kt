/*
 * Keeps composable lambdas for a delete-account dialog title and a generic dialog button label as
 * object properties. Each lambda is created once, and its getter returns that same instance every
 * time.
 */
package profilemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle

internal object ComposableSingletons {
    val dialogTextContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.menu_delete_account_title),
            style = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.Bold
            )
        )
    }

    val getDialogTextContent: @Composable () -> Unit
        get() {
            return dialogTextContent
        }
    /**
     * The RowScope receiver lets this lambda serve as button content, and the label is uppercased
     * after the string resource is resolved.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.alert_dialogs_generic_action).uppercase(),
            style = TextStyle(color = colorResource(id = R.color.dialog_button_text))
        )
    }

    val getTextButtonContent: @Composable RowScope.() -> Unit
        get() {
            return textButtonContent
        }
}
