/*
 * Builds the padded, tinted box holding an article's advertorial disclaimer. The header theme and
 * the optional partner name pick the message and style. UAM gets a warning message built around a
 * configured URL. Other themes get a neutral message naming the partner when one is given. Clicks
 * pass straight to the shared disclaimer component.
 */
package app.article.advertorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.DisclaimerType
import app.ui.components.ArticleDisclaimer
import article.components.HeaderStyle
import com.pritefen.R
import com.pritefen.dynamicconfig.DynamicConfigUtils

/**
 * Composable that has the structure and layout rules for the advertorial disclaimer.
 */
@Composable
fun AdvertorialDisclaimer(text: String?, theme: HeaderStyle, onClick: (String) -> Unit) {

	Box(
		modifier =
		Modifier
			.padding(10.dp, 0.dp, 10.dp, 10.dp)
			.background(colorResource(id = R.color.advertorial_disclaimer_bg))
	) {

		// The configured URL is looked up only for UAM, the one branch that uses it.
		val url = when (theme) {
			HeaderStyle.UAM -> DynamicConfigUtils.getString(arrayOf("UAM_DISCLAIMER_URL"), "")
			else -> ""
		}

		val disclaimerText = when {
			// UAM is checked first, so any partner name in text is ignored for that theme;
			// elsewhere a null or blank name falls back to the generic message.
			theme == HeaderStyle.UAM -> stringResource(id = R.string.article_property_type_user_generated_adv_disclaimer, formatArgs = *arrayOf<Any>(url))
			!text.isNullOrBlank() -> stringResource(id = R.string.article_property_type_advertisement_disclaimer_with_partner, formatArgs = *arrayOf<Any>(text))
			else -> stringResource(id = R.string.article_property_type_advertisement_disclaimer)
		}

		val disclaimerType = when (theme) {
			HeaderStyle.UAM -> DisclaimerType.WarningType
			else -> DisclaimerType.NeutralType
		}

		ArticleDisclaimer(disclaimerText, disclaimerType, onClick)
	}
}
