/*
 * Renders a dossier teaser as a vertical column: a primary slot on top, then up to teaserCount
 * compact teasers, then an optional button to open the whole dossier. The primary slot's height
 * bounds come from the screen width minus padding on both sides, turned into a roughly 4:3 height
 * and a 16:9 height. Live video teasers fill that slot with a native player; other articles get a
 * generic teaser with the plain-text dossier title laid over it. Article taps go to onItemTap,
 * while the button passes the dossier id to onOpenDossierTap.
 */
package app.teasers.dossier

import app.navigation.ArticleTapEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.compose.BrandSpecificAttributes
import app.compact.CompactTeaser
import app.section.teasers.SectionConfig
import app.teaser2.showGenericTeaser
import app.teaser2.TeaserLayoutFormat
import app.teasers.NativeVideo
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Header
import com.dallania.module.network.model.DossierTeaser
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import app.text2.toPlainText

@Composable
fun DossierTeaserCompose(
    dossierItem: DossierTeaser,
    onItemTap: (ArticleTapEvent) -> Unit,
    onOpenDossierTap: (String) -> Unit,
    sectionConfig: SectionConfig,
    embedViewPool: MCDPGEmbedViewPool,
) {
    val configuration = LocalConfiguration.current
    // Reading LocalConfiguration makes the sizes below recompute when the configuration's screen
    // width changes.
    val screenWidth = configuration.screenWidthDp.dp
    val horizontalPadding = dimensionResource(id = R.dimen.spacing_m)

    // Calculate content width available (screen width minus horizontal padding on both sides)
    val contentWidth = screenWidth - (horizontalPadding * 2)
    val primaryContentWidthPx = contentWidth

    // Aspect ratio: roughly 4:3 for video/primary content, 16:9 for compact list
    val primaryAspectRatio = 1.33f
    // Height of a 16:9 box of the content width: with a 360dp screen and 16dp padding, 328 / 16 *
    // 9 = 184.5dp.
    val compactContentWidthPx = contentWidth / 16 * 9

    // Calculate heights based on aspect ratios
    val primaryTeaserHeight = (primaryContentWidthPx / primaryAspectRatio)
    // With the same 328dp width the primary height is 328 / 1.33 ≈ 246.6dp; since 9/16 is below
    // 1/1.33, this compact height is the smaller bound for any positive width, so heightIn gets
    // min ≤ max.
    val compactTeaserHeight = compactContentWidthPx

    // Get colors
    val contentDescription = stringResource(R.string.dossier_content_description)
    // Title text colour: regional sections use the regio colour, other sections onBackground.
    val regionColor = if (sectionConfig.isRegion) {
        colorResource(id = R.color.regio)
    } else {
        colorResource(id = R.color.onBackground)
    }
    val backgroundColor = colorResource(id = R.color.background)
    // The content description is set on the whole column, so accessibility services see the
    // dossier as one described element.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .semantics { this.contentDescription = contentDescription }
    ) {
        // Section: Primary teaser
        Box(
            modifier = Modifier.fillMaxWidth().heightIn(
                min = compactTeaserHeight,
                max = primaryTeaserHeight
            ).padding(bottom = 5.dp)
        ) {
            val primaryItem = dossierItem.primaryArticle
            // Primary teaser content
            if (primaryItem.isLiveVideoTeaser) {
                // If the live teaser has no liveVideoData or no production id, the slot stays
                // empty and no title is drawn.
                val videoProductionId = primaryItem.liveVideoData?.videoProductionId

                videoProductionId?.let { vid ->
                    NativeVideo(
                        videoProductionId = vid,
                        preferredPlaybackOptions = PlaybackOptions(
                            autoPlay = false,
                            autoMute = false
                        ),
                        viewPool = embedViewPool
                    )
                }
            } else {
                // Fills the slot at the full primary height, with the section config overridden to
                // force an image gradient and use the UNO layout.
                showGenericTeaser(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(primaryTeaserHeight)
                        .align(Alignment.Center),
                    article = primaryItem,
                    onItemTap = onItemTap,
                    sectionConfig = sectionConfig.copy(
                        forceImageGradient = true,
                        teaserLayoutFormat = TeaserLayoutFormat.UNO
                    )
                )
                // Dossier title on top of the primary teaser
                val paidContent = dossierItem.primaryArticle.paidContent == true
                // Used as a width fraction for the title box: 75% of the slot for paid articles,
                // 90% otherwise; a null paidContent counts as not paid.
                val alpha: Float = if (paidContent) 0.75F else 0.9F
                // Markup is stripped from the title, and a blank result becomes null so no header
                // is drawn.
                val dossierTitle: String? = dossierItem.title.toPlainText().takeIf {
                    it.isNotBlank()
                }
                dossierTitle?.let { title ->
                    Box(
                        modifier = Modifier.fillMaxWidth(alpha)
                    ) {
                        // Declared after the teaser inside the same Box, so the header is drawn on
                        // top of it, at the Box's default top-start position with a transparent
                        // background.
                        Header(
                            title = title,
                            font = BrandSpecificAttributes.subtitleTextStyle,
                            backgroundColor = Color.Transparent,
                            textColor = regionColor
                        )
                    }
                }
            }
        }

        // Section: Compact list
        if (dossierItem.articleList.isNotEmpty()) {
            // take never returns more than the list holds, so teaserCount 5 with 3 articles shows
            // 3; a negative teaserCount makes take throw.
            dossierItem.articleList.take(dossierItem.teaserCount).forEach { article ->
                CompactTeaser(
                    teaserItem = article.toTeaserItem(),
                    onItemTap = onItemTap,
                    sectionConfig = sectionConfig.copy(
                        teaserLayoutFormat = TeaserLayoutFormat.COMPACT,
                    ),
                )

                // A divider follows every listed teaser, including the last one.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = colorResource(id = R.color.dividerGrey)
                )
            }
        }

        // Check if the button to open the whole dossier should be displayed
        val hasMoreItems = dossierItem.articleList.size > dossierItem.teaserCount

        // Section: button to open the whole dossier - only shown if the dossier has more items than are listed
        if (hasMoreItems) {
            // Reached only when articleList.size > teaserCount, e.g. 7 articles with teaserCount
            // 5; the box is centred horizontally in the column.
            Box(
                modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally)
            ) {
                // The click lambda captures the dossier id and hands it to onOpenDossierTap.
                Button(
                    variant = ButtonVariant.Secondary,
                    text = stringResource(R.string.all_teasers_pill_text),
                    onClick = { onOpenDossierTap(dossierItem.id) }
                )
            }
        }
    }
}
