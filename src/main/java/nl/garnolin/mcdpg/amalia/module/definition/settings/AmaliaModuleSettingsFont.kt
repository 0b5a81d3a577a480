/*
 * Describes a font setting as either one font resource with a weight and style, or a family of
 * such resources.
 */
package nl.garnolin.mcdpg.amalia.module.definition.settings

sealed interface AmaliaModuleSettingsFont {
    data class Resource(
        val resId: Int,
        val weight: Int = DEFAULT_WEIGHT,
        val style: AmaliaFontStyle = AmaliaFontStyle.Normal,
    ) : AmaliaModuleSettingsFont

    data class Family(
        val fonts: List<Resource>,
    ): AmaliaModuleSettingsFont

    enum class AmaliaFontStyle {
        Normal,
        Italic;
    }

    companion object {
        private const val DEFAULT_WEIGHT = 400
    }
}
