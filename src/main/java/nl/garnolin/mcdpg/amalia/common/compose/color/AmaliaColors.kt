/*
 * Holds one shared palette of fixed colours as properties of a single object, plus
 * lower-camel-case aliases for the same values. Each named colour is built from a hex literal or
 * taken from a Compose constant. Each alias is read from its capitalised property, so every pair
 * holds equal values.
 */
package nl.garnolin.mcdpg.amalia.common.compose.color

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Color palette for the Amalia Common design system.
 */
@Stable
object AmaliaColors {

    /**
     * Color(Long) reads the literal as 0xAARRGGBB, so the leading FF makes every hex colour here
     * fully opaque.
     */
    val GrayExtraDark = Color(0xFF666666)

    val GrayDark = Color(0xFF999999)

    val PhilippineSilver = Color(0xFFB3B3B3)

    val GrayLight = Color(0xFFE5E5E5)

    val WildSand = Color(0xFFF5F5F5)

    val White = Color.White

    val Black = Color.Black

    val BlackPearl = Color(0xFF18191A)

    val BlackRussian = Color(0xFF232426)

    val Vulcan = Color(0xFF3A3B3D)

    val Red = Color(0xFFD10A10)

    val RaisinBlack = Color(0xFF202020)

    val Nero = Color(0xFF292929)

    val MineShaft = Color(0xFF262626)

    val OxfordBlue = Color(0xFF021E4A)

    val DarkLemonLime = Color(0xFF7ABA1E)

    val LeafGreen = Color(0xFF007A00)

    val KellyGreen = Color(0xFF46B20F)

    val ZiggoOrange = Color(0xFFEF7808)

    val AuthYellow = Color(0xFFFED80A)

    val Transparent = Color.Transparent

    // Most callers name the colours in lower camel case.
    @get:JvmName("authYellow") val authYellow = AuthYellow
    /**
     * JvmName gives each alias getter a JVM name without the get prefix. The aliases stay below
     * the colours they copy because object properties are initialised in declaration order.
     */
    @get:JvmName("black") val black = Black
    @get:JvmName("blackPearl") val blackPearl = BlackPearl
    @get:JvmName("blackRussian") val blackRussian = BlackRussian
    @get:JvmName("grayDark") val grayDark = GrayDark
    @get:JvmName("grayExtraDark") val grayExtraDark = GrayExtraDark
    @get:JvmName("grayLight") val grayLight = GrayLight
    @get:JvmName("kellyGreen") val kellyGreen = KellyGreen
    @get:JvmName("leafGreen") val leafGreen = LeafGreen
    @get:JvmName("mineShaft") val mineShaft = MineShaft
    @get:JvmName("nero") val nero = Nero
    @get:JvmName("oxfordBlue") val oxfordBlue = OxfordBlue
    @get:JvmName("philippineSilver") val philippineSilver = PhilippineSilver
    @get:JvmName("red") val red = Red
    @get:JvmName("transparent") val transparent = Transparent
    @get:JvmName("vulcan") val vulcan = Vulcan
    @get:JvmName("white") val white = White
    @get:JvmName("wildSand") val wildSand = WildSand
    @get:JvmName("ziggoOrange") val ziggoOrange = ZiggoOrange
}
