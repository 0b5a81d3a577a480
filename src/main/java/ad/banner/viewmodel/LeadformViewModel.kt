/*
 * Shows a lead form as a full-height modal bottom sheet while the state's loading flag is true,
 * drawing the page chosen by the state's counter. The content callback turns a page index into a
 * child view model, which is composed inside a scrollable box. Dismissing the sheet resets the
 * state, clears the validator's errors and sends a CANCEL event. A remembered map tracks which
 * page indices have already been reported through onShown.
 */
package ad.banner.viewmodel

import android.os.Build
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform.LeadformState
import leadform2.LeadformValidator
import privivan.LeadformEventType
import privivan.LeadformEvents

/**
 * The content callback returns a pair per page index, and only its view model half is composed
 * here.
 */
internal class LeadformViewModel(
    private val nativeAdModel: NativeAdModel.Leadform,
    private var leadformState: LeadformState,
    private val leadformEventListener: LeadformEvents,
    private val fieldValidator: LeadformValidator,
    private val testTag: String,
    private val content: (Int) -> Pair<NativeAdViewModel, NativeAdModel>
) : NativeAdViewModel() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // Skipping the partially expanded stop means the sheet is either fully open or hidden.
        val skipPartiallyExpanded = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Both values are read through property delegation, so a change in either state object
        // recomposes this view; remember holds the objects taken from leadformState at first
        // composition.
        val counter by remember { leadformState.counter }
        val loading by remember { leadformState.loading }
        // This map lives outside the if, so its flags survive the sheet closing and reopening for
        // as long as this view stays composed.
        val messageShown = remember { mutableStateMapOf<Int, Boolean>() }

        // The sheet is in composition only while loading is true, and it leaves composition as
        // soon as loading turns false.
        if (loading) {
            // The color string is picked by the system theme, and an unparsable value falls back
            // to gray.
            val sheetContentColor = buildColor(nativeAdModel.backgroundColor)

            // The sheet is laid out from the model's own padding, not from the passed modifier
            ModalBottomSheet(
                modifier = Modifier
                    .padding(
                        start = nativeAdModel.padding.start.dp,
                        top = nativeAdModel.padding.top.dp,
                        end = nativeAdModel.padding.end.dp,
                        bottom = nativeAdModel.padding.bottom.dp
                    )
                    .testTag(testTag),
                onDismissRequest = {
                    leadformState.reset()
                    fieldValidator.clearErrors()
                    leadformEventListener.sendEvent("", LeadformEventType.CANCEL)
                },
                containerColor = sheetContentColor,
                sheetState = skipPartiallyExpanded,
                content = {
                    BoxWithConstraints(
                        // Up to API 29 a fixed bottom padding is used instead of the navigation bar insets
                        modifier = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Modifier.navigationBarsPadding()
                        } else {
                            Modifier.padding(bottom = 48.dp)
                        },
                        content = {
                            BottomSheetContent(
                                index = counter,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                                    .onGloballyPositioned { _ ->
                                        // Report each page only the first time it is laid out
                                        if (messageShown[counter] != true) {
                                            // Layout callbacks fire on every layout pass, so this
                                            // map check is what limits the calls. For example,
                                            // paging 0 to 1 to 0 calls onShown once for page 0 and
                                            // once for page 1, and the return to page 0 adds none.
                                            messageShown[counter] = true
                                            leadformEventListener.onShown()
                                        }
                                    }
                            )
                        }
                    )
                }
            )
        }
    }

    @Composable
    private fun BottomSheetContent(index: Int, modifier: Modifier) {
        // The callback runs on every recomposition of this function, so any reuse of a view model
        // across calls depends on the callback.
        val currentContent = content.invoke(index)
        currentContent.first.ComposedView(modifier)
    }
}
