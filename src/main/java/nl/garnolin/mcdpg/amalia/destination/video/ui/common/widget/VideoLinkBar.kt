/*
 * Draws a tappable horizontal bar for a video link: a cropped cover image, a title, an optional
 * episode count, optional favourite and push-subscription toggles, and a trailing arrow.
 * VideoLinkBar reads colours, typography and the enabled feature set from composition locals. Each
 * toggle appears only when the feature set and the data both allow it and its parameter object is
 * present. Favourite and subscription states arrive as flows collected into Compose state that
 * starts at false, and the private IconButton draws each toggle as an 18dp target that can swap
 * its icon for a spinner.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.favorite.FavoriteUiProvider
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLinkBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.toFavourite
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationFeatures
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@Composable
private fun IconButton(
    @DrawableRes iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false
) {
    val colors = LocalVideoDestinationColors.current
    // Remembered so the same interaction source survives recompositions; with indication set to
    // null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .size(18.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = loading.not(),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Previews show the icon instead of the progress indicator
        if (loading && LocalInspectionMode.current.not()) {
            // The spinner uses the same 18dp size as the icon, so the box and the row around it
            // keep their size when the two swap.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = colors.iconTint,
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(18.dp),
                tint = colors.iconTint
            )
        }
    }
}

@Preview
@Composable
fun PreviewVideoLinkBar() {
    VideoDestinationPreview {
    }
}

/**
 * The whole row is the link target; favourite and bell taps are handled by their own clickable
 * boxes inside it.
 */
@Suppress("LongMethod")
@Composable
internal fun VideoLinkBar(
    data: AmaliaVideoLinkBarData,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    modifier: Modifier = Modifier,
    favouritesParameters: FavouritesParameters?,
    pushSubscriptionParameters: PushSubscriptionParameters?
) {
    val colors = LocalVideoDestinationColors.current
    val features = LocalVideoDestinationFeatures.current
    val textTypography = LocalVideoDestinationTypography.current

    // Starts true, so the bell shows a spinner until the subscription flow gives its first value.
    // A click sets it true again, and the next emission clears it through the onEach below. When
    // push is off, the single-false fallback flow clears it at once.
    var subscribeLoading by remember { mutableStateOf(true) }

    val isFavouriteEnabled = features.contains(MCDPGVideoDestinationFeature.FAVOURITES) && data.favouriteEnabled
    // Without the feature, without data.favouriteEnabled or without parameters, a flow of a single
    // false is used, so the favourite state is false. The real flow also reads false until its
    // first emission.
    val isFavouriteFlow = when {
        isFavouriteEnabled && favouritesParameters != null -> favouritesParameters.isFavouriteShow(data.contentId)
        else -> flowOf(false)
    }.collectAsState(false)

    val pushEnabled = features.contains(MCDPGVideoDestinationFeature.PUSH_NOTIFICATIONS) && data.pushEnabled
    // Keyed on pushEnabled, the parameters and the urn, so the flow and its onEach side effect are
    // rebuilt only when one of these changes. Otherwise each recomposition would hand
    // collectAsState a new flow. Every emission, not only the first, clears the loading flag.
    val isSubscribedFlow = remember(pushEnabled, pushSubscriptionParameters, data.urn) {
        when {
            pushEnabled && pushSubscriptionParameters != null -> pushSubscriptionParameters.isSubscribed(data.urn)
            else -> flowOf(false)
        }.onEach { subscribeLoading = false }
    }.collectAsState(false)

    Row(
        modifier = modifier
            .clickable(enabled = data.link != null) { data.link?.let(onLinkClick) },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = data.image?.buildUrl(),
            contentDescription = null,
            placeholder = previewPlaceholder(),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .width(62.dp)
                .height(90.dp)
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = data.text,
                color = colors.titleText,
                style = textTypography.linkBarTitle
            )

            // No count text at all when productionCount is null. Only a count of exactly 1 takes
            // the singular string, so 0 becomes Plural(0) and 5 becomes Plural(5).
            data.productionCount?.let { count ->
                Text(
                    text = if (count == 1) {
                        provideString(
                            StringKey.Destination.Common.EpisodesCount.Singular(count)
                        )
                    } else {
                        provideString(StringKey.Destination.Common.EpisodesCount.Plural(count))
                    },
                    style = textTypography.linkBarTitle.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal),
                    color = colors.titleText
                )
            }

            // This row appears when either flag is on, but each button inside also needs its
            // parameter object. With the flags on and both parameters null, the row is empty.
            if (isFavouriteEnabled || pushEnabled) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (favouritesParameters != null && isFavouriteEnabled) {
                        // The state read here is captured by the click lambda and passed to
                        // onToggleFavouriteShow, so the callee learns whether the show was a
                        // favourite when tapped. The favourite button has no loading state.
                        val isFavourite = isFavouriteFlow.value
                        val icon = FavoriteUiProvider
                        IconButton(
                            iconRes = icon.getIconRes(isFavourite),
                            contentDescription = provideString(icon.getLabel(isFavourite)),
                            onClick = {
                                favouritesParameters.onToggleFavouriteShow(
                                    data.toFavourite(),
                                    isFavourite
                                )
                            }
                        )
                    }

                    if (pushSubscriptionParameters != null && pushEnabled) {
                        val isSubscribed by isSubscribedFlow
                        // Subscribed shows the solid bell with the Remove description; not
                        // subscribed shows the outline bell with the Add description.
                        val iconRes = if (isSubscribed) {
                            R.drawable.mcdpg_ic_bell_solid
                        } else {
                            R.drawable.mcdpg_ic_bell_outline
                        }
                        val description = if (isSubscribed) {
                            provideString(
                                StringKey.Common
                                .ContentDescription
                                .Follow
                                .Remove
                            )
                        } else {
                            provideString(
                                StringKey.Common
                                .ContentDescription
                                .Follow
                                .Add
                            )
                        }

                        // On tap, loading is set before onSubscribeClick runs, and the current
                        // subscription value is read from the state at tap time. Example: tapping
                        // a solid bell shows the spinner, calls onSubscribeClick(urn, true), and
                        // the outline bell returns only when the flow emits again.
                        IconButton(
                            iconRes = iconRes,
                            contentDescription = description,
                            onClick = {
                                subscribeLoading = true
                                pushSubscriptionParameters.onSubscribeClick(data.urn, isSubscribedFlow.value)
                            },
                            loading = subscribeLoading
                        )
                    }
                }
            }
        }

        // A decorative arrow with no content description; the click belongs to the surrounding
        // row.
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.iconTint
        )
    }
}
