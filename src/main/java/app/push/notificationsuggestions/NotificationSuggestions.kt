package app.push.notificationsuggestions

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.pritefen.R

/**
 * A composable lambda, so it only runs inside a composition, where it reads the string and colour
 * resources.
 */
internal val subscribedCategoriesAmountText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.notification_update_amount_of_subscribed_categories),
        color = colorResource(R.color.dark_gray)
    )
}
