package nl.garnolin.mcdpg.amalia.destination.games.theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

/**
 * Turns a colour from the host app's theme settings into a Compose colour; a resource colour is
 * read from the context's current configuration (so night resources apply).
 */
class ColorFactory(private val context: Context) {
    fun create(color: AmaliaModuleSettingsColor): Color = when (color) {
        is AmaliaModuleSettingsColor.Literal -> Color(color.value)
        is AmaliaModuleSettingsColor.Resource -> Color(ContextCompat.getColor(context, color.value))
    }
}
