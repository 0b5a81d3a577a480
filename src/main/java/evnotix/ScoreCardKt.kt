/*
 * Renders one match as a tappable rounded row: home logo and abbreviation, home score, the
 * timestamp with tiebreaker, visitor score, then visitor logo and abbreviation. A tap first sends
 * a "teaser_click" analytics event and then passes the caller an ArticleTapEvent that carries only
 * the detail URL. The whole row is merged into one accessibility node, so screen readers announce
 * a single sentence instead of each child. TeamBox draws both team columns, fed from the home and
 * visitor TeamSummary.
 */
package evnotix

import analytics2.AnalyticsService2
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont
import app.sports.ui.ScoreBox
import app.sports.ui.Timestamp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.navigation.ArticleTapEvent
import com.pritefen.R

@Composable
fun ScoreCard(
    data: ScoreCard,
    position: Int,
    onTap: (ArticleTapEvent) -> Unit,
) {
    // Order matters: the clip comes first, so the click ripple and the background stay inside the
    // rounded corners. The Row below adds padding after this chain, so the padded area is still
    // clickable and coloured.
    val modifier =
        Modifier
            .clip(RoundedCornerShape(5.dp))
            .clickable {
                // Tracking runs before onTap, so the event is recorded even if onTap navigates
                // away at once. "match" joins the abbreviations, e.g. "ABC" and "XYZ" give
                // "ABC-XYZ", and "position" is the caller's index for this card.
                AnalyticsService2.track(
                    "teaser_click",
                    hashMapOf<String, Any?>(
                        "type" to "evnotix",
                        "element" to "scorecard",
                        "position" to position,
                        "match_id" to data.id,
                        "match" to data.home.abbreviation + "-" + data.visitor.abbreviation,
                        "destination" to data.detailUrl,
                    ),
                )

                // Only the URI is set; it may be an empty string when TeaserMapper found no
                // detailUrl.
                onTap(
                    ArticleTapEvent(
                        articleId = null,
                        trackingEvents = null,
                        uri = data.detailUrl,
                    ),
                )
            }.background(colorResource(R.color.evnotix_scorecard_bg))

    Row(
        modifier =
            modifier
                .padding(10.dp)
                .semantics(mergeDescendants = true) {
                    // Built from the same fields the children show, so this text must be updated
                    // together with them.
                    contentDescription =
                        "${data.timestamp}: ${data.home.fullName} tegen " +
                        "${data.visitor.fullName}. ${data.home.score} - ${data.visitor.score}"
                }.testTag("scoreCard"),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TeamBox(data.home.logo, data.home.abbreviation, data.home.fullName)
        // Both score boxes use the same fixed 40dp size, so the timestamp stays centred between
        // them.
        ScoreBox(modifier = Modifier.size(40.dp), score = data.home.score, lastScored = data.home.lastScored)
        Timestamp(text = data.timestamp, tiebreaker = data.tiebreaker)
        ScoreBox(modifier = Modifier.size(40.dp), score = data.visitor.score, lastScored = data.visitor.lastScored)
        TeamBox(data.visitor.logo, data.visitor.abbreviation, data.visitor.fullName)
    }
}

@Composable
fun TeamBox(
    logo: String?,
    abbreviation: String,
    fullName: String,
) {
    // Reads the font scale from the system Resources configuration. A scale below 1.3 gives a 40dp
    // box, and 1.3 or larger gives 50dp, leaving room for the bigger abbreviation text.
    val minHeight = if (Resources.getSystem().configuration.fontScale < 1.3f) 40 else 50
    Box(
        modifier = Modifier.height(minHeight.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Typed as Any because AsyncImage takes an untyped model. The placeholder drawable
            // shows while the logo loads, and logo may be null or empty.
            val image: Any =
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(logo)
                    .placeholder(R.drawable.placeholder)
                    .build()
            // Crop fills the 25dp square and the clip rounds its corners, and the full team name
            // is used as the image description.
            AsyncImage(
                model = image,
                contentDescription = fullName,
                modifier =
                    Modifier
                        .size(25.dp)
                        .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = abbreviation,
                style =
                    TextStyle(
                        color = colorResource(R.color.evnotix_scorecard_date_font),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(defaultFont()),
                        textAlign = TextAlign.Center,
                    ),
            )
        }
    }
}
