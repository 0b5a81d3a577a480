/*
 * Builds the Compose screen shown while a game ad plays: the game's title (with its icon in
 * portrait), a leading text chosen by ad type, and a 16:9 ad area beneath. GameAdContainer stacks
 * GameInformation above GameAdPlayer. GameAdPlayer hosts GameAd and translates its GameAdEvent
 * values into GameAdContainerEvent for the caller. Ready and Loading are not forwarded. They only
 * toggle a local isLoading flag, which lays a black spinner overlay across the ad area.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors

/**
 * Full-size black cover with a centered spinner, used to hide the ad area until the ad reports
 * Ready.
 */
@Composable
private fun AdPlayerLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Loading View
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

@Composable
internal fun GameAdContainer(
    stateKey: String,
    gameConfig: AmaliaGameConfig,
    adType: GameAdType,
    onEvent: (GameAdContainerEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(LocalGameContainerColors.current.adContainerBackground)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GameInformation(
            title = gameConfig.meta.title,
            thumbnail = gameConfig.meta.iconUrl.orEmpty(),
            showIcon = gameConfig.orientation == AmaliaGameConfig.Orientation.Portrait
        )
        // Weights 1 and 6 split the leftover height to push the ad toward the top. For example,
        // 700dp of free space gives 100dp above the ad and 600dp below it.
        Spacer(Modifier.weight(1f))
        GameAdPlayer(stateKey, gameConfig, adType, onEvent)
        Spacer(Modifier.weight(6f))
    }
}

@Composable private fun GameAdPlayer(
    stateKey: String,
    gameConfig: AmaliaGameConfig,
    adType: GameAdType,
    onEvent: (GameAdContainerEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = provideString(
                when (adType) {
                    // This `when` is used as an expression with no else branch, so adding a
                    // GameAdType will not compile until it gets a case here.
                    GameAdType.Rewarded -> StringKey.Media.Game.RewardedAdLeadingText
                    GameAdType.Preroll -> StringKey.Media.Game.PrerollLeadingText
                }
            ),
            color = LocalGameContainerColors.current.adContainerText,
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.size(24.dp))

        // Height follows the available width at 16:9. For example, a 360dp-wide column gives an ad
        // area about 202.5dp tall.
        Box(
            modifier = Modifier.aspectRatio(ratio = 16f / 9f)
        ) {
            // Starts true so the spinner covers the ad before any event arrives. `remember` keeps
            // the value across recompositions, but it resets to true if this Box leaves and
            // re-enters composition.
            var isLoading by remember { mutableStateOf(true) }

            GameAd(
                stateKey = stateKey,
                gameConfig = gameConfig,
                onEvent = { event ->
                    when (event) {
                        // FirstTimeReady is only forwarded and leaves isLoading untouched; only
                        // Ready removes the overlay.
                        GameAdEvent.FirstTimeReady -> onEvent(GameAdContainerEvent.FirstTimeReady)
                        GameAdEvent.Completed -> onEvent(GameAdContainerEvent.Completed)
                        is GameAdEvent.Error -> onEvent(
                            when (event) {
                                // Errors keep their shape across the mapping: Generic stays
                                // Generic, and an Exception carries its original throwable to the
                                // caller.
                                GameAdEvent.Error.Generic -> GameAdContainerEvent.Error.Generic
                                is GameAdEvent.Error.Exception -> GameAdContainerEvent.Error.Exception(event.exception)
                            }
                        )
                        // Ready and Loading stay internal to this screen and are never passed to
                        // onEvent.
                        GameAdEvent.Ready -> isLoading = false
                        GameAdEvent.Loading -> isLoading = true
                    }
                }
            )

            // Placed after GameAd in the same Box, so the overlay draws on top of the ad rather
            // than beside it.
            if (isLoading) {
                AdPlayerLoadingView()
            }
        }
    }
}

@Composable
private fun GameInformation(
    title: String,
    thumbnail: String,
    showIcon: Boolean
) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showIcon) {
            // This top gap exists only with the icon, so a landscape title sits higher in the
            // column.
            Spacer(Modifier.size(40.dp))
            UrlImage(
                thumbnail,
                Modifier.size(72.dp)
            )
        }

        Spacer(Modifier.size(16.dp))
        Text(
            text = title,
            color = LocalGameContainerColors.current.adContainerText,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The image is cropped to fill the size given by the modifier. A null contentDescription marks it
 * as decorative, so accessibility services skip it.
 */
@Composable private fun UrlImage(url: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(enable = true).build(),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
