/*
 * Provides the region picker toolbar's title and back-button content as composable lambda values
 * rather than functions, so callers pass the lambdas themselves into toolbar slots. The title and
 * the icon are both tinted white.
 */
package app.region.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.R
import app.compose.BrandSpecificAttributes

object RegionPickerToolbarComposables {
    /**
     * The text fills the full width, so center alignment centers the title across the whole
     * toolbar. The font family is built from the result of getLiveLabelStyle each time this lambda
     * composes.
     */
    val toolbarTitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.region_picker_title),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 22.sp,
                fontFamily = FontFamily(
                    BrandSpecificAttributes.getLiveLabelStyle()
                )
            )
        )
    }
    /**
     * The second argument is the icon's content description, given here as a literal string rather
     * than a string resource.
     */
    val toolbarBackButtonLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            "report_news_back_button",
            tint = Color.White
        )
    }
}
