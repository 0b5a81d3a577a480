package nl.garnolin.mcdpg.amalia.common.compose.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

/**
 * Converts this [AmaliaModuleSettingsColor] to a [Color], resolving color resources with the current context.
 */
@Composable
fun AmaliaModuleSettingsColor.toComposeColor() =
    when (this) {
        is AmaliaModuleSettingsColor.Literal -> ColorProvider.fromLiteral(value)
        is AmaliaModuleSettingsColor.Resource -> ColorProvider.fromRes(LocalContext.current, value)
    }
