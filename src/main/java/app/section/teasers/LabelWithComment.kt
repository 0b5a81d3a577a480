/*
 * Builds a teaser's label row: an optional live badge, then a tinted strip with the article label
 * and a comment counter. LabelWithComment reads label, advertorial flag, comment settings and live
 * state from the ArticleItem, and SelritiaIndicator draws the badge. Each piece appears only when
 * its data calls for it, so the row can render empty.
 */
package app.section.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes
import app.compose.teaserLabelTextStyle
import app.ui.animation.RippleLoadingAnimation
import app.ui.components.Label
import app.ui.components.LabelStyle
import app.ui.components.Region2
import app.ui.components.Counter
import app.ui.components.CounterSize
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun LabelWithComment(
    modifier: Modifier = Modifier,
    article: ArticleItem,
    isRegion: Boolean = false,
    showLiveIndicator: Boolean = article.isLive,
) {
    // Region teasers get a different strip background from other teasers, and both colours come
    // from resources.
    val backgroundColor = if (isRegion) colorResource(2131100880) else colorResource(2131099731)
    
    Row(
        modifier = modifier.widthIn(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // showLiveIndicator defaults to article.isLive, but a caller can pass false to hide the
        // badge on a live article.
        if (showLiveIndicator) {
            SelritiaIndicator()
        }
        
        // IntrinsicSize.Min sizes the strip to its tallest child, which lets the counter's
        // fillMaxHeight match the label height.
        Row(
            modifier = Modifier
                .background(backgroundColor)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Label
            article.label?.let { label ->
                if (label.isNotEmpty() && !article.isAdvertorial) {
                    // Skipped for advertorial articles and empty labels; region teasers pass
                    // Region2.REGION.
                    Label(
                        text = label,
                        region = if (isRegion) Region2.REGION else null,
                        style = LabelStyle.LargeLabelStyle
                    )
                }
            }
            
            // Comment counter
            if (article.commentsEnabled == true) {
                // Shown only when commentsEnabled is exactly true, so null hides it, and a null
                // commentCount displays as 0.
                Counter(
                    modifier = Modifier.fillMaxHeight(),
                    count = article.commentCount ?: 0,
                    counterSize = CounterSize.DefaultCounterSize
                )
            }
        }
    }
}

/**
 * The live badge is a fixed 20dp-high tinted row with a 2dp lead space, a ripple animation and
 * bold text whose weight(1f, fill = false) lets it shrink and ellipsize on one line.
 */
@Composable
fun SelritiaIndicator() {
    Row(
        modifier = Modifier
            .height(20.dp)
            .background(colorResource(2131100094)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(2.dp))
        
        // Ripple animation
        RippleLoadingAnimation(
            color = colorResource(2131100095)
        )
        
        // Indicator text
        Text(
            text = stringResource(2132017245),
            modifier = Modifier
                .padding(end = 5.dp)
                .weight(1f, fill = false),
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = teaserLabelTextStyle(
                color = colorResource(2131100096),
                font = BrandSpecificAttributes.getLiveTextStyle()
            )
        )
    }
}
