/*
 * Shows a single ad image described by a NativeAdModel.Image, drawing it either from a named local
 * drawable or from a URL through an image painter provider. A remembered imageLoaded flag ties the
 * steps together. The flag is set when the drawable resolves or when the provider signals a load
 * change. While the flag is false, no border is drawn and no remeasure is requested. Size, content
 * mode, margins, corner radius and colours from the model are folded into one modifier chain on
 * top of the caller's modifier.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.ContentMode
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import nativead.view.ImagePainterProvider
import nativead.view.DefaultImagePainterProvider

internal class ImageViewModel(
    private val nativeAdModel: NativeAdModel.Image,
    private val imageURL: String?,
    private val requestRemeasure: (() -> Unit)?,
    private val imagePainterProvider: ImagePainterProvider = DefaultImagePainterProvider(),
): NativeAdViewModel() {


    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The flag starts false when this composable enters composition and only ever becomes
        // true; it gates both the border and the remeasure callback.
        val imageLoaded = remember {
            mutableStateOf(false)
        }

        // A local drawable is used only when getIdentifier returns a non-zero id; otherwise, or
        // when no local name is set, the provider supplies the painter and reports loading through
        // onLoadChanged.
        val context = LocalContext.current
        val cornerRadiusPx = with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }

        //including support for local images
        val painter = nativeAdModel.localImageName?.let { imageName ->
            context.resources.getIdentifier(imageName, "drawable", context.packageName).takeIf { it != 0 }
        }?.let { resourceId ->
            imageLoaded.value = true
            painterResource(id = resourceId)
        } ?: imagePainterProvider.providePainter(
            context = context,
            imageURL = imageURL,
            onLoadChanged = { imageLoaded.value = true }
        )



        // With fit the whole image stays visible, whereas with fill it covers the bounds and the
        // overflow is cropped.
        val contentScale = when(nativeAdModel.contentMode) {
            ContentMode.fit -> ContentScale.Fit
            ContentMode.fill -> ContentScale.Crop
        }

        // A configured width is fixed in dp, and without one the image spans the full width; a
        // missing height adds no constraint.
        val modifierWidth = nativeAdModel.size?.width?.let {
            Modifier.width(it.toDouble().dp)
        } ?: Modifier.fillMaxWidth()

        val modifierHeight = nativeAdModel.size?.height?.let {
            Modifier.height(it.toDouble().dp)
        } ?: Modifier

        // These modifiers are chained after the explicit sizes: fit additionally requests full
        // width and fill requests full height.
        val modifierContentMode = when (nativeAdModel.contentMode) {
            ContentMode.fit -> Modifier.fillMaxWidth()
            ContentMode.fill -> Modifier.fillMaxHeight()
        }

        // The border is only drawn once an image is available
        val modifierLoaded = takeIf { imageLoaded.value }?.let {
            // takeIf is called on the view model itself, so the result is null while imageLoaded
            // is false, and the chain below substitutes a plain Modifier.
            Modifier.border(
                width = nativeAdModel.borderWidth.dp,
                color = buildColor(nativeAdModel.borderColor),
                shape = RoundedCornerShape(cornerRadiusPx)
            )
        }

        // Padding comes first, so the margins lie outside the size, border, clip and background;
        // the background is drawn inside the clipped rounded shape.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = modifier
                .padding(
                    start = nativeAdModel.margin.left.dp,
                    top = nativeAdModel.margin.top.dp,
                    end = nativeAdModel.margin.right.dp,
                    bottom = nativeAdModel.margin.bottom.dp
                )
                .onGloballyPositioned { coordinates ->
                    if (imageLoaded.value && coordinates.size.width > 0) {
                        // Once loaded, every layout pass with a non-zero width calls the optional
                        // callback so the host can resize; a null callback does nothing.
                        requestRemeasure?.invoke()
                    }
                }
                .then(modifierWidth)
                .then(modifierHeight)
                .then(modifierContentMode)
                .then(modifierLoaded ?: Modifier)
                .clip(RoundedCornerShape(cornerRadiusPx))
                .background(buildColor(nativeAdModel.backgroundColor)),
            contentScale = contentScale
        )
    }
}
