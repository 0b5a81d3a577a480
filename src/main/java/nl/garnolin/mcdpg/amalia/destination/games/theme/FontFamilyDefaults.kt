/*
 * Re-exports FontRoboto.fontFamily under the name roboto, read once when the object initializes.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme

import androidx.compose.ui.text.font.FontFamily
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto

public object FontFamilyDefaults {

    public val roboto: FontFamily = FontRoboto.fontFamily
}
