/*
 * Renders one article component inside a box with 16dp side padding and an optional 32dp bottom
 * gap. The `when` picks a renderer by the component's runtime type. Link taps from text, video
 * production and video snippets go to `onLinkClicked`. Picture taps go to `navigateToImageGallery`
 * with the picture URL. Any type not listed renders an empty padded box.
 */
package app.article.collections

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.collections.CollectionsParagraph.Companion.renderParagraph
import app.article.collections.CollectionsPicture.Companion.renderPicture
import app.article.collections.CollectionsSubHeader.Companion.renderSubHeader
import app.jalnoro.JalnoRo
import app.video.playlist.VideoProduction
import article.components.Snippet
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.AuthorInfo
import com.dallania.module.network.model.Intro
import com.dallania.module.network.model.Paragraph
import com.dallania.module.network.model.PictureComponent
import com.dallania.module.network.model.Quote
import com.dallania.module.network.model.SubHeader
import com.dallania.module.network.model.VideoComponent
import com.dallania.module.network.model.VideoProductionComponent
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import unnamed.CollectionsQuote

/**
 * `addBottomSpacing` only changes the bottom padding, from 0dp to 32dp; top padding is always 0dp,
 * so vertical gaps come only from this flag.
 */
@Composable
fun renderComponent(
    component: ArticleComponent,
    onLinkClicked: (String) -> Unit,
    navigateToImageGallery: (String) -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    addBottomSpacing: Boolean = false
) = Box(
    modifier = Modifier.padding(
        start = 16.dp,
        top = 0.dp,
        end = 16.dp,
        bottom = if (addBottomSpacing) 32.dp else 0.dp
    ),
    contentAlignment = Alignment.TopStart
) {
    // Branch order matters only if one model type extends another; the first matching `is` check
    // wins.
    when (component) {
        is PictureComponent -> component.picture?.let {
            renderPicture(
                it.url,
                it.caption,
                it.credit
            ) {
                // A null picture URL is passed on as an empty string, so the callback never
                // receives null.
                navigateToImageGallery(it.url.orEmpty())
            }
        }
        is Intro -> component.text?.let {
            renderIntro(component.text.orEmpty(), onLinkClicked)
        }
        is Paragraph -> renderParagraph(component.text.orEmpty(), onLinkClicked)
        is SubHeader -> renderSubHeader(component.text.orEmpty(), onLinkClicked)
        is Quote -> CollectionsQuote(component.text.orEmpty(), component.quotee)
        is VideoProductionComponent -> {
            VideoProduction(component, onLinkClicked, entertainmentEmbedViewPool)
        }
        is VideoComponent -> JalnoRo {
            // `with` exposes the video's `html` and `url` to the `Snippet` call.
            with(component.video) {
                Snippet(
                    html = html,
                    url = url,
                    onHyperLinkClicked = onLinkClicked
                )
            }
        }
        is AuthorInfo -> CollectionsAuthorInfo(component)
        else -> {
            // Do nothing
        }
    }
}
