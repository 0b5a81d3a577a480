/*
 * Lays out an article's publication block: an author line, the header rendered as HTML, and
 * optional publication-date and update-date lines, all in one shared text style. When
 * uitAndereMedia is present, its brand may replace the author name and supply an avatar image.
 * Every HTML line uses the same subtitle colour for links and an empty link handler.
 */
package article.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.FooterTextStyle
import app.ui.components.ArticleAuthor
import brand.BrandResourceMapper
import com.dallania.module.network.model.UitAndereMedia
import html.HtmlText

@Composable
fun PublishInfo(
    author: String?,
    header: String?,
    publicationTitle: String?,
    publicationDate: String?,
    updateDate: String?,
    uitAndereMedia: UitAndereMedia?,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val authorName = author ?: ""
        val text = header ?: ""
        var brandImage: Int? = null
        // This starts as the author name, which is empty when author is null. It is overwritten
        // only when the brand maps to a name resource.
        var brandName = authorName

        uitAndereMedia?.let {
            // The first value of the nullable pair becomes the avatar and the second is a name
            // resource. A null result keeps the author name and leaves the avatar null.
            val brandResources = BrandResourceMapper.getBrandResources(it.brand)
            brandImage = brandResources?.first
            brandResources?.second?.let { brandNameRes ->
                brandName = stringResource(brandNameRes)
            }
        }

        ArticleAuthor(
            title = brandName,
            avatar = brandImage
        )

        // Spreading an empty array passes no format arguments, so the label is the plain resource
        // string.
        val accessibilityLabel = stringResource(R.string.info_publication, *arrayOf<Any>())
        HtmlText(modifier = Modifier.semantics(true){
            contentDescription = accessibilityLabel
        },html = text, textStyle = publishInfoTextStyleDefault(),
            hyperlinkTextColor = colorResource(id = R.color.toInfoSubtitle)) { }
        // A null or empty publicationDate hides this line. publicationTitle is joined directly to
        // the date with no separator, so any spacing has to be part of the title string.
        publicationDate?.let {
            if (it.isNotEmpty()) {
                HtmlText(
                    html = "$publicationTitle$publicationDate",
                    textStyle = publishInfoTextStyleDefault(),
                    hyperlinkTextColor = colorResource(id = R.color.toInfoSubtitle)
                ) { }
            }
        }
        updateDate?.let {
            if (it.isNotEmpty()) {
                // The resource label is joined directly to updateDate with no separator.
                HtmlText(
                    html = "${stringResource(R.string.accessibility_updated)}$updateDate",
                    textStyle = publishInfoTextStyleDefault(),
                    hyperlinkTextColor = colorResource(id = R.color.toInfoSubtitle)
                ) { }
            }
        }
    }
}

/**
 * This has to be composable because colorResource can only be read during composition.
 */
@Composable
private fun publishInfoTextStyleDefault(): TextStyle {
    return TextStyle(
        color = colorResource(id = R.color.semantic_black_100),
        fontSize = 14.sp,
        fontFamily = FontFamily(FooterTextStyle),
        lineHeight = 16.sp
    )
}
