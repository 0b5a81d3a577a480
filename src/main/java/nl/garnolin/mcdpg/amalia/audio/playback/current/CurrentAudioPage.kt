/*
 * Shows the current-audio section as a bottom sheet whose content is driven by the view model's
 * state and wired to its callbacks. This code handles the back key, sheet dismissal and the
 * content's share and link callbacks. Back depends on whether the state is the Main or the Queue
 * view, and dismissal calls onClose directly. Sharing and link opening start platform activities
 * through the composition's Context.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheet
import nl.garnolin.mcdpg.amalia.common.compose.sheet.AmaliaBottomSheetProperties
import nl.garnolin.mcdpg.amalia.common.compose.sheet.rememberAmaliaBottomSheetState
import nl.garnolin.mcdpg.amalia.ext.toIntent
import nl.garnolin.mcdpg.amalia.model.ShareInfo

@Composable
internal fun CurrentAudioPage(
    viewModel: CurrentAudioViewModel,
    onClose: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Read once per composition; both the back handler and the sheet content branch on this same
    // value.
    val state = viewModel.state

    val black = AmaliaColors.black
    val white = AmaliaColors.white

    val tenDp = 10.dp
    val thirtyDp = 30.dp

    // The same sheet state is passed to the sheet and hidden by the back handler, so back in the
    // main view acts on this sheet.
    val sheetState = rememberAmaliaBottomSheetState()

    // Back hides the sheet from the main view, or leaves the queue view.
    BackHandler {
        when (state) {
            is CurrentAudioSectionState.Main -> scope.launch {
                sheetState.hide()
                onClose()
            }
            is CurrentAudioSectionState.Queue -> viewModel.closeQueue()
        }
    }

    // Unlike back, a dismiss request calls onClose without hiding the sheet first.
    AmaliaBottomSheet(
        onDismissRequest = { onClose() },
        modifier = Modifier
            .padding(top = tenDp)
            .fillMaxWidth(),
        sheetState = sheetState,
        properties = AmaliaBottomSheetProperties(false, true),
        shape = RoundedCornerShape(
            topStart = thirtyDp,
            topEnd = thirtyDp
        ),
        sheetContent = {
            CurrentAudioPageContent(
                sectionState = state,
                imageUrl = viewModel.imageUrl,
                premiumIconRes = viewModel.premiumIconRes,
                liveIconRes = viewModel.liveIconRes,
                onSeek = viewModel::onSeek,
                onSeekFinished = viewModel::onSeekFinished,
                showShareIcon = viewModel.shareEnabled,
                onShareClick = { share(viewModel, context, it) },
                onControlClick = viewModel::onControlClick,
                onSpeedClick = viewModel::onSpeedClick,
                onQueueClick = viewModel::onQueueClick,
                closeQueue = viewModel::closeQueue,
                actions = viewModel.actions,
                activeActions = viewModel.activeActions,
                backgroundColor = black,
                foregroundColor = white,
                openUrl = { link ->
                    context.openUrl(link)
                }
            )
        }
    )
}

/**
 * Opens [url] in an installed app; does nothing when no app can open it.
 */
private fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No installed app can open this link.
    }
}

private fun share(viewModel: CurrentAudioViewModel, context: Context, shareInfo: ShareInfo?) {
    // A null shareInfo returns here, so the view model is not notified and no activity starts.
    shareInfo ?: return
    // The view model is notified before the share activity starts, so the notification happens
    // even if starting that activity fails.
    viewModel.onShareButtonPressed()
    context.startActivity(shareInfo.toIntent(context))
}
