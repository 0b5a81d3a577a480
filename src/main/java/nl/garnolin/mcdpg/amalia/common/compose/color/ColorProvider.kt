package nl.garnolin.mcdpg.amalia.common.compose.color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * fromLiteral expects a packed ARGB int. fromRes resolves the resource against the context theme,
 * so themed colors follow it.
 */
@Stable
object ColorProvider {

    /**
     * Get [Color] from its literal value.
     */
    fun fromLiteral(value: Int) = Color(value)

    /**
     * Gets the [Color] for the supplied [Context] based on [colorRes] which should be a color XML resource.
     */
    fun fromRes(
        context: Context,
        @ColorRes
        colorRes: Int,
    ) = Color(context.resources.getColor(colorRes, context.theme))
}
