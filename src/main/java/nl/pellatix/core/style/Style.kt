package nl.pellatix.core.style

import nl.pellatix.core.model.ColorStyle

/** The text properties that every text style carries; a style may leave each one unset. */
interface Style : Stylable {
    val color: ColorStyle?
    val fontFamily: FontFamilyStyle?
    val fontSize: Int?
}
