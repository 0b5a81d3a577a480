package nl.pellatix.core.style

/**
 * A font family from a style: [fontFamily] is the address the style names (its JSON value), [fontName]
 * the name under which FontService registered the downloaded font, empty when none was registered.
 */
data class FontFamilyStyle(
    val fontFamily: String = "",
    val fontName: String = "",
)
