/*
 * Builds the game container's text styles from a color set, so each style's color follows the
 * light or dark palette passed in. Success styles use bold text shrinking from 22sp for the title
 * to 18sp for the secondary button. Error styles use 22sp bold for the title, 16sp normal for the
 * message, 18sp bold for retry and 12sp normal for the code. Every style is start-aligned.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The font sizes are written inline as plain numbers, so the magic number check is turned off for
 * this object.
 */
@Suppress("MagicNumber")
internal object GameContainerTypographyProvider {
    /**
     * Builds new TextStyle objects on each call. The three success styles share
     * completedSuccessText, errorTitle and errorMessage share errorMessageText, and errorRetry and
     * errorCode each have their own color.
     */
    fun create(colors: GameContainerColors): GameContainerTypography {
        return GameContainerTypography(
            completedSuccessTitle = TextStyle(
                color = colors.completedSuccessText,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            ),
            completedSuccessSubtitle = TextStyle(
                color = colors.completedSuccessText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            ),
            completedSuccessSecondaryButtonText = TextStyle(
                color = colors.completedSuccessText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            ),
            errorTitle = TextStyle(
                color = colors.errorMessageText,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            ),
            errorMessage = TextStyle(
                color = colors.errorMessageText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            ),
            errorRetry = TextStyle(
                color = colors.errorRetryButtonText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            ),
            errorCode = TextStyle(
                color = colors.errorCodeText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            ),
        )
    }
}
