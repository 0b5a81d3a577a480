/*
 * Renders a hero content card for a Puzzle with a label badge in its top-start corner. Hero picks
 * one of two private layouts by puzzle.isPuzzle and swaps their click payload for a
 * ContentItem.Hero. The layouts take their height and text styles from a ThumbnailSize. The two
 * ThumbnailSize extensions at the end map HERO to the hero styles and every other size to the
 * promo styles.
 */
package app.game.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import app.compose.BrandSpecificAttributes.font as brandTextStyleFamily
import app.compose.BrandSpecificAttributes.getLiveTextStyle
import app.compose.defaultTitleTextStyle
import com.zenvafen.core.model.data.Puzzle

@Composable
fun Hero(puzzle: Puzzle, modifier: Modifier, onItemClick: (ContentItem) -> Unit) {
    Box {
        // Both branches drop the CarouseItem the child builds and report a Hero instead, so hero
        // clicks never carry a carousel index.
        if (puzzle.isPuzzle){ PuzzleItem(puzzle, ThumbnailSize.HERO, modifier, onItemClick = {
            onItemClick(ContentItem.Hero(url = puzzle.url, id = puzzle.gameId, title = puzzle.title, subTitle = puzzle.subtitle))
        }) }
        else {NonPuzzleItem(puzzle, ThumbnailSize.HERO, modifier, onItemClick = {
            onItemClick(ContentItem.Hero(url = puzzle.url, id = puzzle.gameId, title = puzzle.title, subTitle = puzzle.subtitle))
        })}
        // Label drawn over the top-start corner of the item
        puzzle.label.let {
            // The let runs even when label is null, so the badge is always drawn: a null label
            // falls back to the string resource, and either text is uppercased. The hero header
            // style is reused here with its colour forced to white.
            Text(
                text = (it ?: stringResource(id = 2132018072)).uppercase(),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .background(colorResource(id = 2131100069))
                    .padding(horizontal = 5.dp, vertical = 3.dp),
                style = funHeroHeaderTextStyle().copy(
                    color = Color.White,
                ),
            )
        }
    }
}
/**
 * Full-bleed image layout: a background image fills the card and a bar of texts sits along its
 * bottom edge. index is only used for the CarouseItem built on click, and defaults to 0.
 */
@Composable
private fun NonPuzzleItem(
    puzzle: Puzzle,
    size: ThumbnailSize,
    modifier: Modifier = Modifier,
    onItemClick: (ContentItem) -> Unit,
    index: Int = 0,
) {
    // The caller's modifier comes first, so anything it sets applies before the click area, the
    // fixed height from size, the background and the 1dp border added here.
    Box(
        modifier = modifier
            .clickable {
                onItemClick(ContentItem.CarouseItem(index = index, url = puzzle.url, id = puzzle.gameId, title = puzzle.title, subTitle = puzzle.subtitle))
            }
            .height(size.height)
            .background(colorResource(id = 2131100842))
            .border(BorderStroke(1.dp, colorResource(id = 2131100067))),
    ) {
        // The image is scaled to the card's width and pinned to the top. Only a placeholder is
        // set, unlike the thumbnail below, which also sets error and fallback images.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(puzzle.imageUrl)
                .placeholder(2131231480)
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = "${puzzle.label} ${puzzle.title}",
            modifier = Modifier.fillMaxSize().align(Alignment.TopCenter),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth,
        )
        // Bottom bar with the thumbnail and the texts
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .heightIn(min = 55.dp)
                .background(colorResource(id = 2131100842))
                .padding(5.dp)
                .fillMaxWidth(),
        ) {
            // The small thumbnail appears only at HERO size; other sizes show the texts alone in
            // the bar.
            if (size == ThumbnailSize.HERO) {
                // Error, fallback and placeholder share one drawable, so a null thumbnailUrl or a
                // failed load both leave that image in place. The SVG decoder lets vector
                // thumbnails load.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(puzzle.thumbnailUrl)
                        .crossfade(true)
                        .error(2131231480)
                        .fallback(2131231480)
                        .placeholder(2131231480)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = "${puzzle.label} ${puzzle.title}",
                    modifier = Modifier
                        .height(55.dp)
                        .padding(top = 5.dp, end = 5.dp, bottom = 5.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            // Each text line is skipped when its field is null. If both are null, the bar keeps
            // its 55dp minimum height and only the thumbnail shows.
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                puzzle.subtitle?.let {
                    // The subtitle goes first and takes the header style. The title below it takes
                    // the sub-header style.
                    Text(
                        text = it,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = size.getHeaderTextStyle(),
                    )
                }
                puzzle.title?.let {
                    Text(
                        text = it,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = size.getSubHeaderTextStyle(),
                    )
                }
            }
        }
    }
}
/**
 * Stacked layout: thumbnail, title, divider and subtitle in one column. Click handling matches
 * NonPuzzleItem and reports a CarouseItem with the given index.
 */
@Composable
private fun PuzzleItem(
    puzzle: Puzzle,
    size: ThumbnailSize,
    modifier: Modifier = Modifier,
    onItemClick:(ContentItem) -> Unit,
    index: Int = 0,
) {
    Column(
        modifier = modifier
            .clickable {
                onItemClick(ContentItem.CarouseItem(index = index, url = puzzle.url, id = puzzle.gameId, title = puzzle.title, subTitle = puzzle.subtitle))
            }
            .height(size.height)
            .background(colorResource(id = 2131100842))
            .border(BorderStroke(1.dp, colorResource(id = 2131100067))),
    ) {
        // Weights 2:1:1 split the height left after the divider. For example, with a 120dp card
        // and the 1dp default divider, 119dp remains: 59.5dp for the image and 29.75dp each for
        // the title and subtitle.
        Box(modifier = Modifier.weight(2f).align(Alignment.CenterHorizontally)) {
            // The image has its own height from size.imageHeight and is aligned to the bottom of
            // its box, so it sits just above the title.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(puzzle.thumbnailUrl)
                    .crossfade(true)
                    .error(2131231480)
                    .fallback(2131231480)
                    .placeholder(2131231480)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = "${puzzle.label} ${puzzle.title}",
                modifier = Modifier.height(size.imageHeight).align(Alignment.BottomCenter),
                contentScale = ContentScale.Fit,
            )
        }
        // The box keeps its weighted space even when the title is null, so the layout does not
        // shift.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            puzzle.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = size.getHeaderTextStyle(),
                )
            }
        }
        // Padding insets the divider 10dp from each side.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = colorResource(id = 2131100043),
        )
        // The subtitle takes the sub-header style, one line, centred in its quarter.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            puzzle.subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = size.getSubHeaderTextStyle(),
                )
            }
        }
    }
}

/**
 * Hero header: 20sp in the brand font, centred. It also styles the label badge in Hero.
 */
@Composable
private fun funHeroHeaderTextStyle(): TextStyle {
    return defaultTitleTextStyle().copy(
        fontSize = 20.sp,
        fontFamily = FontFamily(brandTextStyleFamily()),
        textAlign = TextAlign.Center,
    )
}

/**
 * Hero sub-header: 16sp with the font from getLiveTextStyle. It sets no textAlign, so it keeps
 * whatever defaultTitleTextStyle has.
 */
@Composable
private fun funHeroSubHeaderTextStyle(): TextStyle {
    return defaultTitleTextStyle().copy(
        fontSize = 16.sp,
        fontFamily = FontFamily(getLiveTextStyle()),
    )
}

/**
 * Promo header: 18sp in the brand font, centred.
 */
@Composable
private fun funPromoHeaderTextStyle(): TextStyle {
    return defaultTitleTextStyle().copy(
        fontSize = 18.sp,
        fontFamily = FontFamily(brandTextStyleFamily()),
        textAlign = TextAlign.Center,
    )
}

/**
 * Promo sub-header: 14sp with the live-text font, centred.
 */
@Composable
private fun funPromoSubHeaderTextStyle(): TextStyle {
    return defaultTitleTextStyle().copy(
        fontSize = 14.sp,
        fontFamily = FontFamily(getLiveTextStyle()),
        textAlign = TextAlign.Center,
    )
}

/**
 * Only HERO gets the hero header style; any other ThumbnailSize value falls to the promo style.
 */
@Composable
fun ThumbnailSize.getHeaderTextStyle(): TextStyle {
    return when (this) {
        ThumbnailSize.HERO -> funHeroHeaderTextStyle()
        else -> funPromoHeaderTextStyle()
    }
}

/**
 * Same split as getHeaderTextStyle: HERO gets the hero sub-header style and every other size the
 * promo one.
 */
@Composable
fun ThumbnailSize.getSubHeaderTextStyle(): TextStyle {
    return when (this) {
        ThumbnailSize.HERO -> funHeroSubHeaderTextStyle()
        else -> funPromoSubHeaderTextStyle()
    }
}
