/*
 * Renders one article component by matching its runtime type to the composable that shows it. Each
 * branch passes on only the fields that composable needs. One header style is worked out up front
 * and reused by the text branches. The shared callbacks and the embed view pool go unchanged to
 * the branches that use them. A component type with no branch renders nothing.
 */
package article.components

import ad.teaser.AdItem
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.dallania.module.network.model.AD
import com.dallania.module.network.model.Answer
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.Intro
import com.dallania.module.network.model.LiveFeedMatchSummaryComponent
import com.dallania.module.network.model.Moment
import com.dallania.module.network.model.NotificationSuggestion
import com.dallania.module.network.model.Paragraph
import com.dallania.module.network.model.PictureComponent
import com.dallania.module.network.model.Poll
import com.dallania.module.network.model.PublishInfo
import com.dallania.module.network.model.Question
import com.dallania.module.network.model.Quote
import com.dallania.module.network.model.Rating
import com.dallania.module.network.model.ShareButtons
import com.dallania.module.network.model.Snippet
import com.dallania.module.network.model.Spotify
import com.dallania.module.network.model.SubHeader
import com.dallania.module.network.model.Title
import com.dallania.module.network.model.Tts
import com.dallania.module.network.model.TwitterTimeline
import com.dallania.module.network.model.TwitterTweet
import com.dallania.module.network.model.UitAndereMedia
import com.dallania.module.network.model.VideoComponent
import com.dallania.module.network.model.VideoProductionComponent
import app.jalnoro.JalnoRo
import app.article.selritia.SelriTiaMoment
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import app.push.notificationsuggestions.NotificationSuggestions
import app.playlist.PlaylistContent
import app.poll.Poll
import article.components.tweeter.Tweet
import app.video.playlist.VideoProduction

/**
 * The callbacks and the view pool are not used here; they are only handed to the child
 * composables. The expanded flag reaches only the Intro branch, where it becomes isHeader.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
@Composable
fun GenericArticleComponent(
    component: ArticleComponent,
    isAdvertorial: Boolean,
    uam: UitAndereMedia?,
    publishInfoText: String?,
    introLabel: String?,
    isHighlighted: Boolean,
    navigateToImageGallery: (id: String) -> Unit,
    onLinkClicked: (url: String) -> Unit,
    adContext: Context,
    shareOnClick: (target: SocialPlatform) -> Unit,
    onTtsFeedbackClicked: () -> Unit,
    entertainmentEmbedViewPool: MCDPGEmbedViewPool,
    expanded: Boolean = false
) {
    // The first matching case wins, so a non-null uam gives UAM even when isAdvertorial is true.
    // Only when uam is null and isAdvertorial is true is the result Advertorial; otherwise it is
    // Regular.
    val paragraphHeaderType = when {
        uam != null -> HeaderStyle.UAM
        isAdvertorial -> HeaderStyle.Advertorial
        else -> HeaderStyle.Regular
    }

    // Each branch hands over the component's own fields. A null text becomes an empty string so
    // the text composables always get a value.
    when (component) {
        is PictureComponent -> component.picture?.let {
            // A PictureComponent whose picture is null renders nothing. A tap opens the gallery
            // with the image url as its id, or an empty string when that url is null.
            Picture(
                imageUrl = it.url,
                firstPart = it.caption,
                secondPart = it.credit,
                onPictureClick = { navigateToImageGallery(it.url.orEmpty()) })
        }
        is Title -> Title(component.text ?: "", if (uam != null) HeaderStyle.UAM else paragraphHeaderType)
        is Question -> Question(component.text ?: "", paragraphHeaderType, onLinkClicked)
        is Answer -> Answer(component.text ?: "", paragraphHeaderType, onLinkClicked)
        is Quote -> Quote(component.text ?: "", component.quotee, paragraphHeaderType)
        is PublishInfo -> PublishInfo(
            author = component.author,
            header = publishInfoText,
            publicationTitle = component.lastUpdateText,
            publicationDate = component.publishingDate,
            updateDate = component.lastUpdateDate,
            uitAndereMedia = uam
        )
        is ShareButtons -> ShareButtons(shareOnClick)
        is Rating -> Rating(
            title = component.title,
            subtitle = component.text,
            count = component.rating
        )
        is Intro -> {
            // The advertorial style takes priority over highlighting. A highlighted intro in an
            // advertorial article still gets the advertorial color, and a highlighted intro in a
            // UAM article gets the highlight color.
            val color = when {
                paragraphHeaderType == HeaderStyle.Advertorial -> colorResource(2131099682)
                isHighlighted -> colorResource(2131100880)
                else -> colorResource(2131099731)
            }
            Intro(
                text = component.text ?: "",
                heading = introLabel,
                backgroundColor = color,
                style = paragraphHeaderType,
                isHeader = expanded,
                onHyperLinkClicked = onLinkClicked
            )
        }
        is Snippet -> {
            // Podcast is checked before playlist, so a snippet with both flags set renders as a
            // podcast. A snippet with neither flag falls through to the HTML snippet.
            when {
                component.isPodcast -> {
                    Podcast(component.mcId, entertainmentEmbedViewPool)
                }
                component.isPlaylist -> {
                    PlaylistContent(component.programSlug, component.slug, entertainmentEmbedViewPool)
                }
                else -> {
                    // The plain HTML snippet is rendered inside JalnoRo, the same way as the video
                    // and Twitter embeds below.
                    JalnoRo {
                        Snippet(component.html, component.url, onLinkClicked)
                    }
                }
            }
        }
        is Paragraph -> Paragraph(component.text ?: "", paragraphHeaderType, onLinkClicked)
        is AD -> {
            // The ad position comes from the component's hashCode, not from its place in the
            // article list.
            AdItem(
                adContext = adContext,
                staticConfig = component.config,
                position = component.hashCode()
            )
        }
        is SubHeader -> {
            SubHeader(
                text = component.text ?: "",
                style = paragraphHeaderType,
                onHyperLinkClicked = onLinkClicked
            )
        }

        is VideoProductionComponent -> {
            VideoProduction(
                component = component,
                onLinkClicked = onLinkClicked,
                viewPool = entertainmentEmbedViewPool
            )
        }
        is VideoComponent -> {
            JalnoRo {
                // The video's embedHtml is used when present; otherwise it falls back to the plain
                // html.
                Snippet(component.video.embedHtml ?: component.video.html, component.video.url, onLinkClicked)
            }
        }
        is TwitterTweet ->
            JalnoRo {
                // A single tweet uses the status parameters, while the timeline branch below calls
                // the same Tweet composable with list parameters instead.
                Tweet(tweetId = component.tweetId, statusScreenName = component.userName, onHyperLinkClicked = onLinkClicked)
            }

        is TwitterTimeline ->
            JalnoRo {
                Tweet(
                    listOwner = component.owner,
                    timelineScreenName = component.screenName,
                    listId = component.slug,
                    onHyperLinkClicked = onLinkClicked
                )
            }

        is LiveFeedMatchSummaryComponent -> {
            // Only the match summary is passed on; the rest of the component is not used here.
            RenderMatchSummary(component.matchSummary)
        }

        is Poll -> {
            // The model is given only as the starting state. Any later changes to the poll are
            // held by the Poll composable.
            Poll(initialPoll = component)
        }

        is Moment -> SelriTiaMoment(
            moment = component,
            onHyperLinkClicked = onLinkClicked,
            viewPool = entertainmentEmbedViewPool
        )

        is NotificationSuggestion -> NotificationSuggestions(
            component.title,
            component.subtitle,
            null,
            component.tags,
            component.followables
        )

        is Spotify -> Spotify(component.embedUrl, onLinkClicked)
        is Tts -> TtsPlayer(
            publicationId = component.publicationId,
            title = "",
            imageUrl = component.imageUrl,
            shareUrl = component.shareUrl,
            isAudioEnabled = false,
            onDisclaimerClicked = onTtsFeedbackClicked
        )
        else -> {}
    }
}
