package nl.garnolin.mcdpg.amalia.module.definition.settings

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * A colour that the host app passes in a module's settings: an ARGB value or a colour resource.
 */
sealed interface AmaliaModuleSettingsColor {
    data class Literal(@ColorInt val value: Int) : AmaliaModuleSettingsColor

    data class Resource(@ColorRes val value: Int) : AmaliaModuleSettingsColor
}
