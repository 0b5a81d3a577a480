/*
 * Renders one numbered entry of an article collection as a Compose column: an accent line over a
 * numbered circle, the entry's introduction components, a tappable block with a byline and the
 * main content, and a button to read the full article. InlineArticle walks the introduction and
 * main-content component lists and hands each component to CollectionsComponent.renderComponent,
 * ArticlePicture or ArticleComponentContent, depending on its type. Every tap target calls
 * openArticleDialog with the same six values, built from the component data and the caller's index
 * and source title. ReadFullArticleButton sits on TwoToneBox, and formatDate supplies the byline's
 * date text.
 */
package app.article.collections

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.components.ArticleComponentContent
import app.strings.resolveString
import app.theme.headlineFont
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.InlineArticleComponent
import com.dallania.module.network.model.InsetComponent
import com.dallania.module.network.model.PictureComponent
import com.dallania.module.network.model.SubHeader
import com.pritefen.extension.coloredEdge
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Builds the whole entry from data. The tap handlers all pass the same tuple: the article id, with
 * null turned into an empty string, then data.index, the caller's index, sourceTitle,
 * publicationDate and the author name. The four copies below must be kept in the same order if
 * that signature changes.
 */
@Composable
fun InlineArticle(
    data: InlineArticleComponent,
    index: Int?,
    sourceTitle: String?,
    onLinkClicked: (String) -> Unit,
    navigateToImageGallery: (String) -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    openArticleDialog: (String, Int?, Int?, String?, String?, String?) -> Unit,
) {

    // One 32dp step is reused for the outer spacing, the connector line height, the byline's
    // horizontal padding and the closing spacer, so changing it shifts all of them together.
    val padding = 32.dp

    // Everything emitted in this lambda, including each introduction component, is a direct child
    // of this Column and gets a 32dp gap before the next child.
    Column(
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // Shared by the connector line and the circle behind the number, so both always use the
        // same colour.
        val accentColor = colorResource(2131099938)

        // Number
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 32dp-high row holding a 1dp-wide Divider that fills that height, which draws a
            // short vertical line leading into the circle below.
            Row(
                modifier = Modifier.height(padding),
                horizontalArrangement = Arrangement.Center,
            ) {
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp),
                    color = accentColor
                )
            }
            // The modifier order clips first and then sizes and fills, so the background is
            // painted as a 72dp circle. The 40sp number is centred inside it.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(72.dp)
                    .background(accentColor),
                contentAlignment = Alignment.Center
            ) {
                val textColor = Color.j()
                Text(
                    text = data.index.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 40.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(headlineFont()),
                        textAlign = TextAlign.Center,
                        lineHeight = 42.sp,
                    )
                )
            }
        }

        // Introduction
        data.introduction?.components?.forEachIndexed { contentIndex: Int, component: ArticleComponent ->
            if (component is InsetComponent) {
                // An empty Box with 16dp padding on all sides is 32dp tall. It paints a band in
                // the inset background, indented 16dp on each side, just before the inset's items.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(colorResource(2131099941))
                        .padding(16.dp)
                ) {}
                // Items that share a uniqueId are rendered once, and the first one wins.
                // Subheaders are passed false for bottom padding, so they stay close to the
                // content that follows them.
                component.safeComponents.distinctBy { it.uniqueId }.forEachIndexed { insetIndex, inset ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .background(colorResource(2131099941))
                            .padding(horizontal = 16.dp)
                    ) {
                        CollectionsComponent.renderComponent(
                            inset,
                            onLinkClicked,
                            navigateToImageGallery,
                            entertainmentEmbedViewPool,
                            inset !is SubHeader
                        )
                    }
                }
                // The outer Column also adds its 32dp gap on both sides of this Spacer. The space
                // after an inset block therefore totals 96dp.
                Spacer(modifier = Modifier.height(padding))
            } else {
                CollectionsComponent.renderComponent(
                    component = component,
                    onLinkClicked = onLinkClicked,
                    navigateToImageGallery = navigateToImageGallery,
                    entertainmentEmbedViewPool = entertainmentEmbedViewPool,
                    hasPaddingBottom = component !is SubHeader,
                )
            }
        }

        // This nested Column has no spacing of its own, so the byline block, the button and the
        // closing spacer stack directly on one another.
        Column {
            // The background and coloredEdge use the same resource colour as the top half of the
            // button's TwoToneBox below, so the two read as one surface.
            Box(
                modifier = Modifier
                    .background(colorResource(2131099936))
                    .coloredEdge(colorResource(2131099936))
            ) {
                // The whole byline and main-content area is one click target. Taps on it open the
                // same dialog as the button.
                Column(
                    modifier = Modifier
                        .clickable {
                            openArticleDialog(
                                data.articleId ?: "",
                                data.index,
                                index,
                                sourceTitle,
                                data.publicationDate,
                                data.author?.name
                            )
                        }
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painter = painterResource(2131230878),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(colorResource(2131099935))
                        )
                    }

                    // The leading resource text and the author name are always appended. A null
                    // author leaves just the prefix. The date part is added only when
                    // publicationDate is non-null, and both values are bold.
                    val formattedString = buildAnnotatedString {
                        append(stringResource(2132017433))
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            append(data.author?.name.orEmpty())
                        }
                        data.publicationDate?.let {
                            append(stringResource(2132017434))
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold)
                            ) {
                                append(formatDate(it))
                            }
                        }
                    }

                    Text(
                        text = formattedString,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = padding, vertical = 16.dp),
                        color = colorResource(2131099937),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp,
                    )

                    // Picture components go to ArticlePicture, and only when their picture is
                    // non-null. Every other component type goes to ArticleComponentContent with a
                    // fixed set of flags.
                    data.mainContent?.components?.forEachIndexed { contentIndex: Int, component: ArticleComponent ->
                        if (component is PictureComponent) {
                            component.picture?.let { picture ->
                                ArticlePicture(picture.url, picture.caption, picture.credit, true) {
                                    // A tap on the picture opens the article dialog rather than
                                    // the gallery; navigateToImageGallery is not used in this
                                    // loop.
                                    openArticleDialog(
                                        data.articleId ?: "",
                                        data.index,
                                        index,
                                        sourceTitle,
                                        data.publicationDate,
                                        data.author?.name
                                    )
                                }
                            }
                        } else {
                            val localContext = LocalContext.current
                            ArticleComponentContent(
                                component,
                                false,
                                null,
                                "",
                                data.link,
                                false,
                                {},
                                {
                                    // This is the only non-empty callback given to
                                    // ArticleComponentContent here. It routes that component's
                                    // action to the same article dialog.
                                    openArticleDialog(
                                        data.articleId ?: "",
                                        data.index,
                                        index,
                                        sourceTitle,
                                        data.publicationDate,
                                        data.author?.name
                                    )
                                },
                                localContext,
                                {},
                                {},
                                entertainmentEmbedViewPool,
                                true
                            )
                        }
                        // The 10dp gap follows every component except a SubHeader. That includes a
                        // PictureComponent whose picture is null, which then leaves only the gap.
                        if (component !is SubHeader) {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
            }

            // Placed outside the clickable Column, so it has its own handler that passes the same
            // six dialog values.
            ReadFullArticleButton(
                onButtonClicked = {
                    openArticleDialog(
                        data.articleId ?: "",
                        data.index,
                        index,
                        sourceTitle,
                        data.publicationDate,
                        data.author?.name
                    )
                }
            )

            Spacer(modifier = Modifier.height(padding))
        }
    }
}

@Composable
fun ReadFullArticleButton(onButtonClicked: () -> Unit) {

    // The top half uses the byline block's colour and the bottom half a different resource colour.
    // The button's centre line sits where the two colours meet.
    TwoToneBox(
        modifier = Modifier.fillMaxWidth(),
        topColor = colorResource(2131099936),
        bottomColor = colorResource(2131099935),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Zero default and pressed elevation keeps the flat look on press. The disabled
            // background matches the enabled one, so a disabled button looks the same.
            Button(
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = colorResource(2131099939),
                    backgroundColor = colorResource(2131099939),
                ),
                border = BorderStroke(1.dp, colorResource(2131099940)),
                shape = RoundedCornerShape(4.dp),
                onClick = { onButtonClicked() },
            ) {
                // The Row uses the default start arrangement, so the label sits at the start of
                // the full-width button rather than centred.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = Ready.strings.btLeesVerderenliteit
                    )
                }
            }
        }
    }
}

/**
 * Paints two colour bands behind its content and leaves layout to the Box and the caller's
 * modifier, which is applied before the drawing modifier.
 */
@Composable
fun TwoToneBox(
    modifier: Modifier = Modifier,
    topColor: Color = Color.b(),
    bottomColor: Color = Color.e(),
    content: @Composable () -> Unit
) {
    Box(
        modifier.then(
            // Upper half in topColor, lower half in bottomColor, content drawn on top
            Modifier.drawWithContent {
                // The height is in float pixels, so an odd height splits evenly. For example, 49px
                // gives two bands of 24.5px each, the lower one starting at y = 24.5.
                val half = size.height / 2
                drawRect(color = topColor, size = size.copy(height = half))
                drawRect(
                    color = bottomColor,
                    topLeft = Offset(0.0f, half),
                    size = size.copy(height = size.height - half)
                )
                // Drawing the rectangles before drawContent keeps the content above the two bands.
                drawContent()
            }
        )
    ) {
        content()
    }
}


/**
 * Takes an ISO date-time string and returns the day without a leading zero, the full month name
 * and a four-digit year. The month name is in the locale whose language tag resolveString returns.
 */
fun formatDate(date: String): String {
    // LocalDateTime.parse throws DateTimeParseException for input that lacks a time part or isn't
    // ISO. Because this is called while the byline is composed, the exception would surface during
    // composition. Any offset in the input is accepted but dropped.
    val input = LocalDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
    val output = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag(resolveString("ad")))
    return input.format(output)
}
