package ad.banner.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size

// Decodes the given SVG markup into a painter, falling back to the drawable resource when there is none.
@Composable
fun buildSvgIcon(svg: String?, defaultIcon: Int): Painter {
    val painter = svg?.let {
        // Size.ORIGINAL decodes at the SVG's intrinsic size rather than the target size.
        val request = ImageRequest.Builder(LocalContext.current)
            .allowHardware(false)
            .size(Size.ORIGINAL)
            .decoderFactory(SvgDecoder.Factory())
        // The markup is passed as raw bytes; the default icon shows until decoding finishes.
        rememberAsyncImagePainter(request.data(it.toByteArray()).placeholder(defaultIcon).build())
    }
    return painter ?: painterResource(defaultIcon)
}
