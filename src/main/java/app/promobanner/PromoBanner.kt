/*
 * Renders a promotional banner made of a themed title, a horizontally scrolling row of teasers and
 * a "see more" action, choosing one of two arrangements by window width. showPromoBanner picks the
 * layout and hands it a slot lambda that routes each item through genericItem to the caller's
 * article or ad renderer. Both layouts share title and teaserRow. The compact one ends with a
 * full-width button, while the expanded one puts a text link beside the title. Clicking the action
 * always reports action?.url to onAction, so the callback must accept null when the banner has no
 * action.
 */
package app.promobanner

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.compose.defaultFont as defaultFonts
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.dallania.module.network.model.ADTeaser
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.PromoBannerAction

/**
 * Medium and Expanded widths get expandedLayout, and every other class, Compact included, gets
 * compactLayout. The item slot is built inline so the layouts never need to know the concrete item
 * types.
 */
@Composable
internal fun showPromoBanner(
    data: GenericBannerTeaser,
    layoutMode: WindowWidthSizeClass,
    onAction: (String?) -> Unit,
    onStandardTeaser: @Composable (ArticleItem) -> Unit,
    onAdTeaser: @Composable (ADTeaser) -> Unit
) {
    when (layoutMode) {
        WindowWidthSizeClass.Expanded, WindowWidthSizeClass.Medium ->
            expandedLayout(data, onAction, { genericItem(it, onStandardTeaser, onAdTeaser) })
        else ->
            compactLayout(data, onAction, { genericItem(it, onStandardTeaser, onAdTeaser) })
    }
}

/**
 * The color parameter is a color resource ID resolved with colorResource, not a color value.
 */
@Composable
private fun title(text: String, color: Int) {
    // The marker's size comes from the system-wide Resources configuration rather than the
    // composition's, so with fontScale 1.3 it is 13dp square.
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colored marker that grows with the system font scale
        Box(
            modifier = Modifier
                .size(10.dp * Resources.getSystem().configuration.fontScale)
                .clip(RectangleShape)
                .background(colorResource(color))
        )
        // alignByBaseline aligns the text by its baseline within the Row, and a long title is cut
        // to one line with an ellipsis instead of wrapping.
        Text(
            text = text,
            modifier = Modifier.alignByBaseline(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(R.color.text_title),
                fontSize = 22.sp,
                fontFamily = FontFamily(defaultFonts()),
            ),
        )
    }
}

/**
 * Dispatches on runtime type. An item that is neither ArticleItem nor ADTeaser matches no branch
 * and renders nothing, though it still takes a slot in the LazyRow.
 */
@Composable
private fun genericItem(
    item: Any,
    onStandardTeaser: @Composable (ArticleItem) -> Unit,
    onAdTeaser: @Composable (ADTeaser) -> Unit
) {
    when (item) {
        is ArticleItem -> onStandardTeaser(item)
        is ADTeaser -> onAdTeaser(item)
    }
}

@Composable
private fun teaserRow(items: List<Any>, content: @Composable (Any) -> Unit) {
    // The 20dp content padding lines the first teaser up with the title's 20dp inset while still
    // letting items scroll to the edge.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
        contentPadding = PaddingValues(horizontal = 20.dp)
    ) {
        // Items get no keys, so they are tracked by position, and the index is discarded.
        itemsIndexed(items) { _, item ->
            content(item)
        }
    }
}

/**
 * Text-link form of the banner action, used only by expandedLayout.
 */
@Composable
private fun seeMoreText(
    modifier: Modifier,
    color: Int,
    onAction: (String?) -> Unit,
    action: PromoBannerAction?
) {
    // A null action or a null label both fall back to the localized "see more" string.
    val resolvedLabel = action?.label ?: stringResource(R.string.popular_global_see_more)
    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click passes action?.url, so onAction receives null when there is no action. Only
        // the text is clickable, not the arrow icon that follows it.
        ClickableText(
            text = AnnotatedString(resolvedLabel),
            modifier = Modifier.alignByBaseline(),
            style = TextStyle(
                color = colorResource(color),
                fontSize = 16.sp,
                fontFamily = FontFamily(defaultFonts()),
                textAlign = TextAlign.Center,
            ),
            onClick = { onAction(action?.url) }
        )
        // A null contentDescription marks the arrow as decorative for accessibility services.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = colorResource(R.color.text_title)
        )
    }
}

@Composable
private fun compactLayout(
    data: GenericBannerTeaser,
    onAction: (String?) -> Unit,
    content: @Composable (Any) -> Unit
) {
    // The string is resolved here because stringResource is composable and cannot be called inside
    // the non-composable semantics block.
    val a11yMessage = stringResource(R.string.popular_news_start_content_description)
    // Only this layout attaches a content description to the whole banner.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.field_layout_content_background))
            .padding(horizontal = 0.dp, vertical = 20.dp)
            .semantics {
                this.contentDescription = a11yMessage
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The title uses the theme's accentColor. This layout never uses clickableTextColor.
        title(data.title, data.theme.accentColor)

        teaserRow(data.items, content)

        // Uses the same fallback as seeMoreText: a missing action or label shows the default text,
        // and a click then reports a null URL.
        val resolvedActionLabel = data.action?.label ?: stringResource(R.string.popular_global_see_more)
        Button(
            text = resolvedActionLabel,
            variant = ButtonVariant.Secondary,
            modifier = Modifier.padding(horizontal = 10.dp),
            fullWidth = true,
            onClick = { onAction(data.action?.url) }
        )
    }
}

@Composable
private fun expandedLayout(
    data: GenericBannerTeaser,
    onAction: (String?) -> Unit,
    content: @Composable (Any) -> Unit
) {
    // Wider arrangement: the action moves up beside the title instead of sitting below the
    // teasers.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.field_layout_content_background))
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            title(data.title, data.theme.accentColor)
            // The weighted Spacer takes all leftover width, pushing seeMoreText to the end of the
            // row. Without it, the link would sit right after the title.
            Spacer(Modifier.weight(1f))
            seeMoreText(
                modifier = Modifier.align(Alignment.CenterVertically),
                color = data.theme.clickableTextColor,
                onAction = onAction,
                action = data.action
            )
        }

        // The teaser row follows the header, 20dp apart through the column's spacedBy arrangement.
        teaserRow(data.items, content)
    }
}
