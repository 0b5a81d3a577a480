/*
 * Renders a native-ad button as a Material 3 Compose Button whose padding, optional fixed size,
 * corner radius, colors and border all come from the button model. The label inside is drawn by a
 * TextViewModel that uses the model's label style and is centered. A click launches the suspend
 * click handler in a coroutine scope tied to the composition and passes it the carousel index.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import kotlinx.coroutines.launch

/**
 * Being a data class, instances compare by their properties, which the remember key in
 * ComposedView relies on. The index is handed unchanged to the click handler and defaults to null.
 */
internal data class ButtonViewModel(
    val nativeAdModel: NativeAdModel.AbstractButton,
    val text: String,
    val clickHandler: suspend (indexInCarousel: Int?) -> Unit,
    val indexInCarousel: Int? = null,
    val testTag: String = "",
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The radius is truncated to whole dp and then converted to pixels, because
        // RoundedCornerShape with a Float takes pixels; for example, 8.7 becomes 8.dp, which is
        // 24px at density 3.
        val radiusDp = LocalDensity.current.run { nativeAdModel.cornerRadius.toInt().dp.toPx() }
        // Coroutines started from this scope are cancelled when the button leaves the composition,
        // so a handler still running at that point stops.
        val scope = rememberCoroutineScope()

        // onClick is remembered with scope and this as keys, so a new lambda is built only when
        // the scope or any property value changes. contentPadding is zero, so the padding around
        // the label comes only from the model.
        MaterialTheme(
            content = {
                Button(
                    onClick = remember(scope, this) { { scope.launch { clickHandler.invoke(indexInCarousel) } } },
                    modifier =
                        modifier
                            .padding(
                                start = nativeAdModel.padding.left.dp,
                                top = nativeAdModel.padding.top.dp,
                                end = nativeAdModel.padding.right.dp,
                                bottom = nativeAdModel.padding.bottom.dp,
                            )
                            // Fixed width and height only apply when the model specifies them
                            .then(nativeAdModel.size?.width?.let { Modifier.width(it.toDouble().dp) } ?: Modifier)
                            .then(nativeAdModel.size?.height?.let { Modifier.height(it.toDouble().dp) } ?: Modifier)
                            .testTag(testTag),
                    shape = RoundedCornerShape(radiusDp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = buildColor(nativeAdModel.backgroundColor),
                        ),
                    border = BorderStroke(nativeAdModel.borderWidth.dp, buildColor(nativeAdModel.borderColor)),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // The label's style comes from the model's label entry, but its text comes
                    // from this view model's text property.
                    val textViewModel =
                        TextViewModel(
                            nativeAdModel.label,
                            text,
                            TextAlign.Center,
                        )
                    textViewModel.ComposedView(Modifier)
                }
            },
        )
    }
}
