/*
 * Turns design-token font and weight names into Compose font families and weights, falling back to
 * Roboto and normal weight for unknown names. The five families are built once when the file loads
 * and shared by every call. The String extensions below only forward to AppFonts.
 */
package ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import resources.FontResources

private val robotoFamily = FontFamily(
    Font(FontResources.robotoRegular, FontWeight.Normal),
    Font(FontResources.robotoBold, FontWeight.Bold)
)
/**
 * Declares a single face with no weight given, so it is registered at Font's default weight.
 */
private val stagFamily = FontFamily(
    Font(FontResources.stagRegular)
)
private val robotoSlabFamily = FontFamily(
    Font(FontResources.robotoSlabMedium, FontWeight.Medium),
    Font(FontResources.robotoSlabBold, FontWeight.Bold)
)
private val flamaFamily = FontFamily(
    Font(FontResources.flamaMedium, FontWeight.Medium),
    Font(FontResources.flamaBold, FontWeight.Bold)
)
private val stagSansFamily = FontFamily(
    Font(FontResources.stagSansMedium, FontWeight.Medium)
)

object AppFonts {
    // Names must match exactly, case included, so "roboto" or "Stag " fall to the else branch and
    // get Roboto.
    @Composable
    fun fontFamily(font: String) = when (font) {
        "Roboto" -> robotoFamily
        "Flama Semicondensed" -> flamaFamily
        "Stag Sans" -> stagSansFamily
        "Stag" -> stagFamily
        "Roboto Slab" -> robotoSlabFamily
        else -> robotoFamily
    }

    // Only "Bold" and "Medium" are recognised; "Normal", "Regular" or "" all give
    // FontWeight.Normal.
    @Composable
    fun fontWeight(weight: String) = when (weight) {
        "Bold" -> FontWeight.Bold
        "Medium" -> FontWeight.Medium
        else -> FontWeight.Normal
    }
}

/** A design token's font name as its family. */
@Composable
fun String.toFontFamily() = AppFonts.fontFamily(this)

/** A design token's weight name as its weight. */
@Composable
fun String.toFontWeight() = AppFonts.fontWeight(this)
