/*
 * Renders a personalised recommendation section, and only when the view model reports the
 * personalisation feature as enabled. Once per section key it refreshes consent state and then
 * loads that section's articles. It then shows one of three things: a consent wall that launches
 * the consent activity, the section itself when recommendation consent is given, or nothing when
 * the component is displayable but consent is missing. All displayed data comes from the view
 * model's state flow, collected as Compose state. Push toggles call subscribe or unsubscribe on
 * the view model, and taps on articles go through RecoArticlesList, which adds position tracking
 * before forwarding them to the caller.
 */
package app.section.recommendation

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compact.CompactTeaser
import app.di.AppModule
import app.di.PushModule
import app.di.SettingsModule
import kotlinx.coroutines.Dispatchers
import app.compose.BrandSpecificAttributes
import app.compose.descriptionTextStyle
import app.jalnoro.JalnoRoCompose
import app.push.notificationsuggestions.NotificationSuggestions
import app.push.notificationsuggestions.PermissionAlertDialog
import app.push.notificationsuggestions.areNotificationsEnabled
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.navigation.ArticleTapEvent
import app.ui.components.Header
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.TrackingEvents

/**
 * Draws every article as a compact teaser, each preceded by a divider, so a divider also sits
 * above the first item. Each tap callback is wrapped so its tracking events carry the 1-based
 * position: the third article (index 2) reports position 3. A null trackingEvents stays null.
 */
@Composable
private fun RecoArticlesList(
    articles: List<ArticleItem>,
    onItemTap: (ArticleTapEvent) -> Unit
) {

    Column {
        articles.forEachIndexed { index, articleItem ->
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 10.dp),
                color = colorResource(2131100043)
            )
            // The default SectionConfig is copied with only the layout forced to COMPACT, so any
            // other defaults pass through unchanged.
            CompactTeaser(
                teaserItem = articleItem.toTeaserItem(),
                onItemTap = { navAttribute ->
                    onItemTap(
                        navAttribute.copy(
                            trackingEvents = navAttribute.trackingEvents?.withPersonalTracking(index + 1)
                        )
                    )
                },
                sectionConfig = SectionConfig().copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
            )
        }
    }
}

/**
 * The default view model is keyed by section key. Each distinct key gets its own instance, and
 * recompositions with the same key reuse it. The factory lambda runs only when no view model
 * exists yet for that key, and it receives the application context.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SectionRecommendation(
    sectionKey: String,
    sectionTitle: String?,
    sectionDescription: String?,
    onItemTap: (ArticleTapEvent) -> Unit,
    viewModel: SectionRecommendationViewModel = LocalContext.current.applicationContext.let { context ->
        viewModel(key = "sectionRecommendation:$sectionKey") {
            // The factory builds a fresh SettingsModule. The repository gets its own
            // SectionArticleCache and runs on the IO dispatcher.
            val settings = SettingsModule()
            SectionRecommendationViewModel(
                GetSectionRecommendationUseCase(
                    settings.provideSettingsRepository(
                        Dispatchers.IO,
                        settings.provideSettingsNetworkService(AppModule.provideNetworkApi()),
                        SectionArticleCache()
                    )
                ),
                settings.provideSettingsDataSource(
                    context,
                    Dispatchers.IO,
                    AppModule.provideDynamicConfig(),
                    AppModule.provideAuthenticationService(context)
                ),
                AppModule.provideRemoteConfig(),
                PushModule.providePushChannelRepository(context),
                context
            )
        }
    }
) {
    // When the feature is off, nothing is composed and no loading starts.
    if (viewModel.isPersonalisationFeatureEnabled()) {
        // Keyed on the section, so the loads rerun only when it changes, not on every
        // recomposition. The consent is read before the section's articles are asked for.
        LaunchedEffect(sectionKey) {
            viewModel.refreshPersonalisationState()
            viewModel.loadSectionRecommendation(sectionKey)
        }

        // The POST_NOTIFICATIONS runtime permission exists only from API 33. On older releases
        // permissionLauncher stays null, and that null is what PermissionAlertDialog receives.
        val osSupportsPush =
            Build.VERSION.SDK_INT >= 33

        var permissionLauncher: PermissionState? =
            null

        // rememberPermissionState is called conditionally, but SDK_INT cannot change during a run,
        // so the composition shape stays stable.
        if (osSupportsPush) {
            permissionLauncher =
                rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        }

        val context = LocalContext.current
        // Both flags start false each time this composable enters composition. notificationEnabled
        // is not read back from the view model, so the toggle starts unchecked even if a
        // subscription already exists.
        var showDialog by remember { mutableStateOf(false) }
        var notificationEnabled by remember { mutableStateOf(false) }

        // Only RESULT_OK refreshes consent. Cancelling the consent activity leaves the state, and
        // therefore the wall, as it was.
        val consentLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                viewModel.refreshPersonalisationState()
            }
        }

        // Each emission of the view model's state recomposes the branches below.
        val uiState by viewModel.state.collectAsState()

        // If displayComponent is true but recommendationConsent is false, neither branch matches
        // and the section renders empty.
        if (uiState.displayComponent.not()) {
            // Raw string resource ids shown by the consent wall
            JalnoRoCompose(2132017485, 2132017484) {
                // Starting the activity through consentLauncher is what routes its result back to
                // the callback above, which then refreshes consent.
                consentLauncher.launch(
                    PrivacyConsentTCF2Activity.createIntent(context)
                )
            }
        } else if (uiState.recommendationConsent) {
            // The dialog opens only when the user turns push on while system notifications are
            // off. Dismissing it just clears the flag.
            if (showDialog) {
                PermissionAlertDialog(
                    permissionLauncher,
                    context,
                    onDismiss = {
                        showDialog = false
                    }
                )
            }

            Column(
                modifier = Modifier.background(colorResource(2131100873))
            ) {
                // A null section title is shown as an empty header rather than skipped.
                Header(
                    title = sectionTitle ?: "",
                    font = BrandSpecificAttributes.titleFont(),
                    backgroundColor = Color.Transparent,
                    textColor = colorResource(2131099731)
                )
                // The push opt-in row takes the place of the description, so sectionDescription is
                // never shown while the opt-in is displayed.
                if (uiState.displaySmartAudiencePushOptIn) {
                    Row(
                        modifier = Modifier
                            .padding(10.dp)
                            .border(BorderStroke(1.dp, colorResource(2131100043)))
                            .background(colorResource(2131100927))
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(2132018224),
                            modifier = Modifier.weight(1f, fill = false),
                            style = TextStyle(color = colorResource(2131100849))
                        )
                        // A null category label or id is passed as an empty string.
                        NotificationSuggestions(
                            label = uiState.smartAudienceCategoryLabel ?: "",
                            labelId = uiState.smartAudienceCategoryId ?: "",
                            null,
                            hasPermission = notificationEnabled,
                            onNotificationChecked = { _, notificationChecked ->
                                if (notificationChecked) {
                                    // With system notifications off, no subscription is made and
                                    // notificationEnabled stays false; the dialog opens instead.
                                    // Otherwise the view model subscribes and the toggle is marked
                                    // on.
                                    if (areNotificationsEnabled(context.applicationContext).not()) showDialog = true
                                    else {
                                        viewModel.subscribeSmartAudiencePush()
                                        notificationEnabled = true
                                    }
                                } else {
                                    // Turning the toggle off always unsubscribes, with no
                                    // permission check.
                                    viewModel.unsubscribeSmartAudiencePush()
                                    notificationEnabled = false
                                }
                            }
                        )
                    }
                } else {
                    sectionDescription?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                            style = descriptionTextStyle().copy(fontSize = 14.sp)
                        )
                    }
                }
                // An empty list shows the shimmer with no time limit, so a load still in progress
                // and an empty result look the same.
                if (uiState.articlesList.isEmpty()) {
                    ShimmerPlaceHolder()
                } else {
                    RecoArticlesList(uiState.articlesList, onItemTap)
                }
            }
        }
    }
}

/**
 * Draws five placeholder rows shaped like compact teasers: an image block on the left and two text
 * blocks on the right, split 3:1 in height.
 */
@Composable
private fun ShimmerPlaceHolder() {
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
        repeat(5) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 10.dp),
                color = colorResource(2131100043)
            )
            Row(
                modifier = Modifier
                    .height(115.dp)
                    .padding(horizontal = 10.dp, vertical = 5.dp)
            ) {
                // With matchHeightConstraintsFirst, the width follows the height. The 115dp row
                // minus 10dp of vertical padding gives 105dp, so the block is about 140dp wide.
                Box(
                    modifier = Modifier
                        .aspectRatio(1.333f, matchHeightConstraintsFirst = true)
                        .fillMaxHeight()
                        .background(shimmerBrush())
                )
                Column(
                    modifier = Modifier.padding(start = 5.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(3f)
                            .background(shimmerBrush())
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .background(shimmerBrush())
                    )
                }
            }
        }
    }
}

/**
 * Returns an animated diagonal gradient when showShimmer is true, and a fully transparent brush
 * otherwise. Each call site remembers its own infinite transition, so every placeholder box runs
 * its own animation. The gradient end moves from (0,0) to (targetValue, targetValue) over 800 ms
 * and then reverses. With the default 1500, it sits at (750,750) halfway through a sweep.
 */
@Composable
fun shimmerBrush(showShimmer: Boolean = true, targetValue: Float = 1500f): Brush {
    return if (showShimmer) {
        val shimmerColors = listOf(
            Color.LightGray.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.2f),
            Color.LightGray.copy(alpha = 0.6f),
        )

        val transition = rememberInfiniteTransition()
        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = targetValue,
            animationSpec = infiniteRepeatable(
                animation = tween(800),
                repeatMode = RepeatMode.Reverse
            )
        )

        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset.Zero,
            end = Offset(x = translateAnimation.value, y = translateAnimation.value)
        )
    } else {
        // This branch creates no transition, so nothing animates when shimmer is off.
        Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.Transparent
            ),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }
}

/**
 * Returns a copy of the list in which only the first "teaser_click" event is rewritten, with the
 * fixed list name and the given position. All other events, and any later teaser_click entries,
 * are kept as they are. If no teaser_click exists, the unchanged copy is returned. A null value
 * stays null. For example, [impression, teaser_click] at position 2 gets its second entry's value
 * set to list "teasertoplijst_personal" and position 2.
 */
private fun List<TrackingEvents>.withPersonalTracking(position: Int): MutableList<TrackingEvents> {
    val toTypedArray = this.toMutableList()
    val foundIndex = indexOfFirst { it.event == "teaser_click" }
    if (foundIndex < 0) return toTypedArray

    val get = toTypedArray[foundIndex]
    toTypedArray[foundIndex] = get.copy(
        value = get.value?.copy(list = "teasertoplijst_personal", position = position)
    )

    return toTypedArray
}
