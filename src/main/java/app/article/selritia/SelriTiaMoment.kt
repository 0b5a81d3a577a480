/*
 * Renders one moment of a live timeline in Compose: a timestamp, a bold title and the moment's
 * article components, drawn beside a vertical line with a bullet at the top. SelriTiaMoment picks
 * colours from the highlight flag. It then wraps SelriTiaMomentContent either in the icon bullet
 * drawn by drawBulletBackground, when the moment type has an icon, or in drawSimpleBullet.
 * SelriTiaMomentContent shows the timestamp through SelriTiaTimeStamp and passes each component to
 * SelriTiaItem, which picks a composable by component class. The hyperlink callback and view pool
 * are handed down unchanged to the components that use them.
 */
package app.article.selritia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.jalnoro.JalnoRo
import app.teasers.NativeVideo
import article.components.Paragraph
import article.components.Picture
import article.components.Quote
import article.components.Snippet
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.Moment
import com.dallania.module.network.model.PictureComponent
import com.dallania.module.network.model.Paragraph as ParagraphModel
import com.dallania.module.network.model.Quote as QuoteModel
import com.dallania.module.network.model.Snippet as SnippetModel
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import java.util.UUID

@Composable
fun SelriTiaMoment(
    moment: Moment,
    onHyperLinkClicked: (url: String) -> Unit,
    viewPool: MCDPGEmbedViewPool
) {

    // highlight is compared with true, so a null flag counts as not highlighted.
    val isHighlighted = moment.highlight == true

    // Red is used for both the ring and the line when highlighted, so the bullet and timeline read
    // as one red mark.
    val backgroundColor = colorResource(if (isHighlighted) R.color.color_red else R.color.color_lighter_blue)
    val borderColor = colorResource(if (isHighlighted) R.color.color_red else R.color.color_gray_blue)
    val whiteColor = colorResource(R.color.white)
        // A type with no icon takes the else branch, which uses the simple bullet modifier and no
        // Image.
        val momentType = MomentType.fromType(moment.type)
        val momentPath = momentType.icon
        if (momentPath != null) {
            Box(
                modifier = Modifier.drawBulletBackground(
                    iconColor = whiteColor,
                    borderColor = borderColor,
                    backgroundColor = backgroundColor,
                )
            ) {
                // The 20dp box offset by (15dp, 10dp) has its centre at (25dp, 20dp), the same
                // point drawBulletBackground uses as the circle centre, so the icon sits inside
                // the 14dp-radius disc.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .offset(15.dp, 10.dp)
                        .zIndex(1f),
                ) {
                    Image(
                        painter = painterResource(momentPath),
                        contentDescription = "${momentType.type} icoon",
                        modifier = Modifier.fillMaxHeight(),
                        contentScale = ContentScale.Fit
                    )
                }
                // The content's zIndex of 2 is above the icon's 1, so any overlap is painted by
                // the content.
                Box(
                    modifier = Modifier.zIndex(2f)
                ) {
                    SelriTiaMomentContent(
                        moment = moment,
                        onHyperLinkClicked = onHyperLinkClicked,
                        viewPool = viewPool
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier.drawSimpleBullet(
                    dotColor = whiteColor,
                    lineColor = borderColor,
                    ringColor = backgroundColor
                )
            ) {
                SelriTiaMomentContent(
                    moment = moment,
                    onHyperLinkClicked = onHyperLinkClicked,
                    viewPool = viewPool
                )
            }
        }
}

@Composable
private fun SelriTiaMomentContent(
    moment: Moment,
    onHyperLinkClicked: (url: String) -> Unit,
    viewPool: MCDPGEmbedViewPool
){
    // A highlighted moment gets a light pink fill behind its whole column; otherwise an empty
    // Modifier leaves the background unchanged.
    val isHighlighted = moment.highlight == true
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isHighlighted) Modifier.background(
                    colorResource(R.color.color_lightest_pink)
                )
                else Modifier
            )
            .padding(vertical = 5.dp)

    ) {
        // The title and timestamp use a 50dp start padding to clear the 25dp timeline and its
        // bullet.
        SelriTiaTimeStamp(moment.dateTimeFormatted, moment.gameTime)
        Text(
            text = moment.title.toString(),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .padding(start = 50.dp),
            style = TextStyle(
                color = colorResource(id = R.color.color_black),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // The lambda parameter shadows the outer moment, so inside this block it refers to the
        // component, not the Moment. A null list renders no components.
        moment.liveComponents?.forEachIndexed { _, moment ->

            val startPadding = when (moment) {
                is PictureComponent -> 0.dp
                else -> 35.dp
            }
            val endPadding = when (moment) {
                is SnippetModel -> 10.dp
                else -> 0.dp
            }

            Box(
                modifier = Modifier
                    .padding(
                        start = startPadding, end = endPadding,
                    )
            ) {
                SelriTiaItem(moment, onHyperLinkClicked,viewPool)
            }
        }
    }
}

/**
 * Shows gameTime in bold when it is non-empty. Otherwise it splits dateTimeFormatted on single
 * spaces and shows the first part bold and the second part in smaller grey type.
 */
@Composable
private fun SelriTiaTimeStamp(dateTimeFormatted: String?, gameTime: String?) {
    if (gameTime.isNullOrEmpty()) {
        // For "first second third", this yields bold "first" and grey "second", and "third" is
        // dropped. A null value or a missing part falls back to an empty string through getOrNull.
        val dateTimeParts = dateTimeFormatted?.split(" ")
        Text(buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.color_black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(dateTimeParts?.getOrNull(0) ?: "")
            }
            append(" ")
            withStyle(SpanStyle(color = Color.Gray, fontSize = 12.sp)) {
                append(dateTimeParts?.getOrNull(1) ?: "")
            }
        },
            modifier = Modifier
                .padding(vertical = 5.dp)
                .padding(start = 50.dp)
        )
    } else {
        Text(
            text = gameTime,
            modifier = Modifier
                .padding(vertical = 5.dp)
                .padding(start = 50.dp),
            style = TextStyle(
                color = colorResource(id = R.color.color_black),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
private fun SelriTiaItem(
    moment: ArticleComponent,
    onHyperLinkClicked: (url: String) -> Unit,
    viewPool: MCDPGEmbedViewPool
) {
    // Any component class not listed here renders nothing.
    when (moment) {
        is ParagraphModel -> Paragraph(
            moment.text ?: "",
            onHyperLinkClicked = onHyperLinkClicked
        )
        is QuoteModel -> Quote(moment.text ?: "", moment.quotee ?: "")
        is SnippetModel -> {
            // Only the first match counts; group 1 is the text between the quotes of the
            // data-mychannels-id attribute.
            val regex = Regex("data-mychannels-id=\"([^\"]*)\"")
            val match = regex.find(moment.html ?: "")
            val videoId = match?.groupValues?.getOrNull(1) // Get the first capture group value
            // A snippet carrying a video id is shown as a native video from the shared view pool.
            // A snippet without one falls back to rendering its HTML.
            videoId?.let { id ->
                NativeVideo(id, PlaybackOptions(false, false), viewPool)
            } ?: JalnoRo {
                // A new random key is created on every composition, so the Snippet's remembered
                // state is discarded and rebuilt each time this recomposes.
                key(UUID.randomUUID()) {
                    Snippet(
                        html = moment.html,
                        url = moment.url,
                        onHyperLinkClicked = onHyperLinkClicked
                    )
                }
            }

        }

        is PictureComponent -> Box(modifier = Modifier.background(colorResource(R.color.white))) {
            Picture(
                moment.picture?.url,
                moment.picture?.caption,
                moment.picture?.credit,
                onPictureClick = {}
            )
        }

        else -> {}
    }
}

/**
 * Draws, behind the content, a full-height line at x = 25dp, then a filled disc of 14dp radius
 * centred at (25dp, 20dp), then a 1dp ring at the same point. The order matters: the disc covers
 * the line near the bullet, and the ring is painted over the disc edge.
 */
private fun Modifier.drawBulletBackground(
    iconColor: Color,
    borderColor: Color,
    backgroundColor: Color,
): Modifier = drawBehind {
    val xTimeline = 25.dp
    val yTimeline = 20.dp
    val iconRadius = 14.dp
    val ringStrokeWidth = 1.dp
    val lineWidth = 2.dp

    // The line spans the measured height of the whole moment, so it lengthens with the number of
    // components.
    val height = size.height
    val xTimelineInPx = xTimeline.toPx()

    val lineStart = Offset(xTimelineInPx, 0f)
    val lineEnd = Offset(xTimelineInPx, height)

    drawLine(
        color = borderColor,
        start = lineStart,
        end = lineEnd,
        strokeWidth = lineWidth.toPx()
    )

    // This is the fill, in iconColor, that sits behind the icon image.
    drawCircle(
        color = iconColor,
        radius = iconRadius.toPx(),
        center = Offset(xTimelineInPx, yTimeline.toPx())
    )
    // It has the same radius and centre as the disc, so this stroke outlines it in the
    // highlight-dependent colour.
    drawCircle(
        color = backgroundColor,
        radius = iconRadius.toPx(),
        center = Offset(xTimelineInPx, yTimeline.toPx()),
        style = Stroke(width = ringStrokeWidth.toPx())
    )
}
