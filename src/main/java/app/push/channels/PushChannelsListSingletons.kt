/*
 * Holds one shared composable lambda that shows the general push settings description as a lazy
 * list item.
 */
package app.push.channels

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.settings.views.SettingsDescription
import com.pritefen.R

internal object PushChannelsListSingletons {
    @JvmField
    val generalDescription: @Composable LazyItemScope.() -> Unit = {
        SettingsDescription(stringResource(R.string.settings_push_description_general))
    }
}
