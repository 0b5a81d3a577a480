/*
 * Renders the action row under a video hero: an optional play button, a favourite toggle and a
 * push-notification toggle. Each toggle appears only when the feature set from
 * LocalVideoDestinationFeatures contains its feature, the hero data enables it, and its parameter
 * object is non-null. Favourite and subscription states come from flows supplied by those
 * parameter objects and are collected as Compose state that starts at false. Clicks pass the
 * current state back to the parameter callbacks. VideoIconButton and VideoPlayButton draw the
 * buttons with colours and typography taken from composition locals.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.favorite.FavoriteUiProvider
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeroData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.toFavourite
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoHeroData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationFeatures
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@Composable
internal fun VideoHeroButtonBar(
    data: AmaliaVideoHeroData,
    onPlayClick: (AmaliaVideoNavLink) -> Unit,
    modifier: Modifier = Modifier,
    favouritesParameters: FavouritesParameters?,
    pushSubscriptionParameters: PushSubscriptionParameters?,
) {
    val features = LocalVideoDestinationFeatures.current

    // Both the app-wide feature and the per-item flag are required, so FAVOURITES being in the set
    // while data.favouriteEnabled is false still hides the favourite button; pushEnable follows
    // the same rule.
    val favoritesEnabled = features.contains(MCDPGVideoDestinationFeature.FAVOURITES) &&
            data.favouriteEnabled
    val pushEnable = features.contains(MCDPGVideoDestinationFeature.PUSH_NOTIFICATIONS) &&
            data.pushEnabled

    // Shows a loader on the push button until the subscription state has been emitted
    var subscribeLoading by remember { mutableStateOf(true) }

    // The flow is remembered with pushEnable, the parameters and data.urn as keys, so a new flow
    // is built only when one of them changes. onEach clears the loader on every emission,
    // including the flowOf(false) fallback, so the loader is also cleared when push is off. Until
    // the first value arrives, collectAsState shows the bell as not subscribed.
    val subscribed =
        remember(pushEnable, pushSubscriptionParameters, data.urn) {
            if (pushEnable && pushSubscriptionParameters != null) {
                pushSubscriptionParameters.isSubscribed
                    .invoke(data.urn)
            } else {
                flowOf(false)
            }
                .onEach { subscribeLoading = false }
        }
            .collectAsState(false)

    // The favourite state reads false until the flow emits, and stays false through flowOf(false)
    // when favourites are disabled or have no parameters.
    val favourite =
        if (favoritesEnabled && favouritesParameters != null) {
            favouritesParameters.isFavouriteShow.invoke(data.contentId)
        } else {
            flowOf(false)
        }
            .collectAsState(false)

    val horizontalDimens = 10.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalDimens, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The play button is drawn only when callToActionLink is non-null, and that link is what
        // onPlayClick receives. weight(1f) gives it all width left over after the fixed 48dp icon
        // buttons and the gaps.
        data.callToActionLink?.let {
            VideoPlayButton(
                data = data,
                onClick = {
                    onPlayClick(it)
                },
                modifier =
                    Modifier
                        .testTag("HeroPlayButton")
                        .weight(weight = 1f)
                        .conditional(favoritesEnabled || pushEnable) {
                            // When either toggle feature is enabled, the play button is forced to
                            // 50dp so it matches the icon buttons' fixed 50dp height in the row.
                            requiredHeight(50.dp)
                        },
            )
        }

        // The current favourite value drives both the icon and the spoken label from
        // FavoriteUiProvider. It is also handed to onToggleFavouriteShow, so the callback knows
        // which way to toggle.
        if (favoritesEnabled && favouritesParameters != null) {
            VideoIconButton(
                iconRes = FavoriteUiProvider.getIconRes(favourite.value),
                contentDescription =
                    FavoriteUiProvider
                        .getLabel(favourite.value)
                        .provideString(),
                onClick = {
                    favouritesParameters.onToggleFavouriteShow(
                        data.toFavourite(),
                        favourite.value,
                    )
                },
            )
        }

        // The solid bell and the "remove" description mean the item is already subscribed; the
        // outline bell and "add" mean it is not.
        if (pushEnable && pushSubscriptionParameters != null) {
            val iconRes =
                if (subscribed.value) {
                    R.drawable.mcdpg_ic_bell_solid
                } else {
                    R.drawable.mcdpg_ic_bell_outline
                }
            VideoIconButton(
                iconRes = iconRes,
                contentDescription =
                    if (subscribed.value) {
                        StringKey.Common.ContentDescription.Follow.Remove
                            .provideString()
                    } else {
                        StringKey.Common.ContentDescription.Follow.Add
                            .provideString()
                    },
                onClick = {
                    subscribeLoading = true
                    pushSubscriptionParameters.onSubscribeClick(
                        data.urn,
                        subscribed.value,
                    )
                },
                isLoading = subscribeLoading,
            )
        }
    }
}

/**
 * A fixed 50x48dp surface with a 1dp border in the foreground colour and 5dp rounded corners. The
 * description is set once through semantics on the surface and the inner Icon passes null, so the
 * button is announced only once. While isLoading is true, an 18dp spinner replaces the 18dp icon,
 * so the button keeps its size.
 */
@Composable
private fun VideoIconButton(
    @DrawableRes iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    val colors = LocalVideoDestinationColors.current
    val background = colors.iconButtonBackground
    val foregroundColor = colors.iconButtonForeground

    Surface(
        onClick = onClick,
        modifier =
            modifier
                .requiredHeight(50.dp)
                .requiredWidth(48.dp)
                .border(1.dp, colors.iconButtonForeground, RoundedCornerShape(5.dp))
                .semantics { this.contentDescription = contentDescription },
        shape = RoundedCornerShape(5.dp),
        color = background,
        contentColor = foregroundColor,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            when {
                isLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = colors.iconButtonForeground,
                        strokeWidth = 2.dp,
                    )
                }

                else -> {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colors.iconButtonForeground,
                    )
                }
            }
        }
    }
}

/**
 * A filled button whose width comes from the modifier given by the caller, plus fillMaxWidth. The
 * label uses the hero button typography and falls back to an empty string when callToActionText is
 * null.
 */
@Composable
private fun VideoPlayButton(
    data: AmaliaVideoHeroData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = LocalVideoDestinationTypography.current
    val colors = LocalVideoDestinationColors.current

    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(5.dp),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = colors.heroButtonBackground,
            ),
    ) {
        Text(
            text = data.callToActionText.orEmpty(),
            color = colors.heroButtonText,
            style = typography.heroButton,
        )
    }
}

/**
 * Both parameter objects are null here, so the favourite and push buttons are hidden whatever
 * features the preview wrapper provides. Only the play button can appear.
 */
@Composable
@Preview(showBackground = true)
fun PreviewVideoHeroButtonBar() {
    VideoDestinationPreview {
        VideoHeroButtonBar(
            data = getPreviewVideoHeroData(),
            onPlayClick = { },
            modifier = Modifier.fillMaxWidth(),
            favouritesParameters = null,
            pushSubscriptionParameters = null,
        )
    }
}
