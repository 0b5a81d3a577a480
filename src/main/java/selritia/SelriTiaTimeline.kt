/*
 * Renders a live-update timeline in Compose from a SelriTiaViewModel whose state flow each
 * composable collects on its own. SelriTiaTimeline initializes the view model with the component
 * and draws the header. It then either lists the moments through the caller's content lambda or,
 * for types other than NORMAL, picks between the moments and two script snippets by the selected
 * tab index. The header holds the important-updates toggle, a fading new-update button with an
 * accessibility announcement, and a polling loop. The header and footer look the view model up
 * with viewModel(), which returns the instance scoped to the current ViewModelStoreOwner.
 */
package selritia

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.selritia.SelriTiaTabs
import app.article.selritia.SelriTiaToggle
import app.compose.BrandSpecificAttributes
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Header
import com.pritefen.BuildConfig
import article.components.Snippet
import com.dallania.module.network.model.SelriTia
import com.dallania.module.network.model.Moment
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun SelriTiaTimeline(
    component: SelriTia,
    viewModel: SelriTiaViewModel = viewModel(),
    content: @Composable (Moment) -> Unit
) {
    // Called during composition, so it runs again on every recomposition of this function, not
    // just once.
    viewModel.initialize(component)
    val state = viewModel.getState().collectAsState()
    // Saved across configuration changes; index 0 is the moments tab, and only the header's
    // SelriTiaTabs can change it.
    val tabIndex = rememberSaveable { mutableStateOf(0) }

    Column(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        SelriTiaHeader(tabIndex.value, { tabIndex.value = it })

        if (viewModel.getSelriTiaType() == SelriTiaType.NORMAL) {
            // Moments with equal hash codes collapse to the first one, so hashes 7, 9, 7 render
            // two items; a null selriTia or moments list renders nothing.
            state.value.selriTia?.moments?.distinctBy { it.hashCode() }?.forEach {
                content(it)
            }

            SelriTiaFooter()
        } else {
            // The header draws tabs only for FOOTBALL, so any other non-NORMAL type stays on tab 0
            // unless a saved index was restored.
            when (tabIndex.value) {
                0 -> {
                    state.value.selriTia?.moments?.distinctBy { it.hashCode() }?.forEach {
                        content(it)
                    }

                    SelriTiaFooter()
                }
                1 ->
                    component.highlightsScripts?.joinToString()?.let {
                        Snippet(it, null, {})
                    }
                2 ->
                    component.lineupScripts?.joinToString()?.let {
                        Snippet(it, null, {})
                    }
            }
        }

    }

}

@Composable
fun SelriTiaHeader(
    selectedTabIndex: Int,
    onTabSelect: (Int) -> Unit
) {
    val viewModel: SelriTiaViewModel = viewModel()
    val state by viewModel.getState().collectAsState()

    Header(
        font = BrandSpecificAttributes.getLiveTextStyle(),
        backgroundColor = colorResource(R.color.selritia_header),
        title = stringResource(id = R.string.selritia_header_title)
    )

    // For FOOTBALL the toggle appears only on the moments tab; for every other type it is always
    // shown.
    if (viewModel.getSelriTiaType() == SelriTiaType.FOOTBALL) {
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SelriTiaTabs(selectedTabIndex, onTabSelect)
        }
        if (selectedTabIndex == 0) {
            // The next mode comes from the collected state at click time, flipping between
            // ALL_UPDATES and IMPORTANT_UPDATES rather than using the value passed to onChange.
            SelriTiaToggle(
                label = stringResource(id = R.string.selritia_important_updates),
                checked = state.isImportantUpdates(),
                onChange = {
                    viewModel.updateSelriTiaState(
                        if (state.isImportantUpdates()) LoadingState.ALL_UPDATES
                        else LoadingState.IMPORTANT_UPDATES
                    )
                }
            )
        }
    } else {
        SelriTiaToggle(
            label = stringResource(id = R.string.selritia_important_updates),
            checked = state.isImportantUpdates(),
            onChange = {
                viewModel.updateSelriTiaState(
                    if (state.isImportantUpdates()) LoadingState.ALL_UPDATES
                    else LoadingState.IMPORTANT_UPDATES
                )
            }
        )
    }

    val newMessageArrived = state.newMessageArrived

    AnimatedVisibility(
        visible = newMessageArrived,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Read here because the drawBehind lambda runs outside composition and cannot call
        // colorResource.
        val color = colorResource(R.color.kobaltPrimary)

        Button(
            modifier = Modifier
                .drawBehind {
                    // Draws a 2dp vertical line at x = 25dp over the full button height, which
                    // puts it in the middle of the 50dp left padding.
                    drawLine(
                        color = color,
                        start = Offset(25.dp.toPx(), 0f),
                        end = Offset(25.dp.toPx(), size.height),
                        strokeWidth = 2.dp.toPx()
                    )
                }
                .padding(horizontal = 50.dp),
            text = stringResource(id = R.string.new_update),
            variant = ButtonVariant.Primary,
            onClick = { viewModel.updateSelriTiaState(LoadingState.SELF_UPDATE) }
        )

        // AnimatedVisibility keeps composing this content while it fades out, so this check stops
        // an announcement once the flag turns false.
        if (newMessageArrived) {
            val announcement = stringResource(id = R.string.new_message_arrived_announcement)
            val context = LocalContext.current
            // Keyed on Unit, it fires once each time this block enters composition, so each
            // appearance of the button is announced once.
            LaunchedEffect(Unit) {
                val accessibilityEvent =
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                        text.add(announcement)
                        className = Context::class.java.getName()
                        packageName = BuildConfig.APPLICATION_ID
                    }
                // getSystemService may return null, and the event is sent only while accessibility
                // is enabled.
                ContextCompat.getSystemService(context, AccessibilityManager::class.java)?.apply {
                    if (isEnabled) {
                        sendAccessibilityEvent(accessibilityEvent)
                    }

                }
            }
        }
    }

    // Poll for new messages while the live blog is running
    LaunchedEffect(Unit) {
        // The loop checks the state before each delay and polls roughly every 3000 ms. It ends
        // once isSelriTiaStarted returns false and, because it is keyed on Unit, starts again only
        // when the header re-enters composition.
        while (isActive && state.isSelriTiaStarted()) {
            delay(3000)
            viewModel.checkForNewMessagesArrival()
        }
    }
}

@Composable
internal fun SelriTiaFooter() {
    val viewModel: SelriTiaViewModel = viewModel()
    val state = viewModel.getState().collectAsState()

    state.value.selriTia?.let {
        // partialResult is a nullable Boolean, so both null and false hide the load-more button.
        if (it.partialResult == true) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                text = stringResource(id = R.string.momentcard_load_more_moments),
                variant = ButtonVariant.Secondary,
                onClick = { viewModel.updateSelriTiaState(LoadingState.LOAD_MORE) }
            )
        }
    }
}
