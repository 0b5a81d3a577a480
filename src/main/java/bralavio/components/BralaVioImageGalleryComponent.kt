/*
 * Shows the list of picked media URIs as a grid of square thumbnails, four per row, each with a
 * delete button that reports the item's position back to the caller. The public composable
 * collects the StateFlow, so each newly emitted list redraws the grid. It walks the list with one
 * shared index that both places the cells and names the position handed to SelectedImage.
 * SelectedImage loads each thumbnail with Coil, switching to a video frame decoder and adding a
 * video badge when the URI's last path segment contains "video".
 */
package bralavio.components

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.primaryTextColor
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import app.image.transform.RoundedCornersTransformation
import kotlinx.coroutines.flow.StateFlow

/**
 * Padding around each selected image, in dp
 */
private const val IMAGE_GALLERY_SPACING = 2

@Composable
fun BralaVioImageGalleryComponent(
    selectedImagesFlow: StateFlow<List<Uri>>,
    onImageDeleted: (index: Int) -> Unit
) {

    // collectAsState subscribes to the flow while this composable is in composition, and reading
    // value here makes a newly emitted list recompose the grid.
    val selectedImagesState = selectedImagesFlow.collectAsState().value
    // Holds the last column position, so 0..gridSize yields four cells per row.
    val gridSize = 4 - 1  //setting it to max 4 items per each row

    Column(
        Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            space = 8.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The heading appears only when at least one item is selected; an empty list draws nothing
        // in the column.
        if (selectedImagesState.isNotEmpty()) {
            Text(
                text = stringResource(id = R.string.report_news_selected_images),
                style = TextStyle(
                    color = MaterialTheme.colors.primaryTextColor,
                    fontSize = 14.sp
                )
            )
        }

        var index = 0
        // index advances only inside the inner for loop, by four per row, so each pass of this
        // loop builds one full row.
        while (index < selectedImagesState.size) {
            Row(horizontalArrangement = Arrangement.Start) {
                // The row always gets four cells, even past the end of the list. With five items,
                // the second row holds index 4 and then 5, 6 and 7, which getOrNull turns into
                // null. Those cells show the fallback canvas without a delete button and keep the
                // same width as the others.
                for (element in 0..gridSize) {
                    // weight(1f) splits the row width evenly among the four cells, and
                    // aspectRatio(1f) makes each cell square.
                    Box(
                        modifier = Modifier.weight(1f).aspectRatio(1f)
                    ) {
                        SelectedImage(uri = selectedImagesState.getOrNull(index), index, onImageDeleted)
                    }
                    index += 1
                }
            }
        }
    }
}

@Composable
private fun SelectedImage(uri: Uri?, index: Int, onDeleteImage: (index: Int) -> Unit) {

    val context = LocalContext.current

    // A null URI, or one with no last path segment, counts as an image.
    val isUriVideo = uri?.lastPathSegment?.contains("video") ?: false

    Box(modifier = Modifier.padding(IMAGE_GALLERY_SPACING.dp)) {
        AsyncImage(
            modifier = Modifier,
            model = ImageRequest.Builder(context)
                .data(uri)
                .crossfade(true)
                .transformations(
                    RoundedCornersTransformation(16f)
                )
                .placeholder(R.drawable.image_white_canvas)
                .error(R.drawable.image_white_canvas)
                .fallback(R.drawable.image_white_canvas)
                .apply {
                    // Only video URIs get the frame decoder, so Coil extracts a still frame from
                    // the video to use as the thumbnail.
                    if (isUriVideo) decoderFactory(VideoFrameDecoder.Factory())
                }
                .build(),
            contentDescription = "selected_image_position_$index",
            contentScale = ContentScale.Crop,
        )

        // The delete button is drawn only for real items. The index passed back equals the item's
        // position in the collected list, because cells are filled in list order.
        uri?.let {
            IconButton(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd),
                onClick = { onDeleteImage(index) },
                enabled = true,
                content = {
                    Image(
                        painter = painterResource(id = R.drawable.delete),
                        contentDescription = "delete_selected_image_position_$index"
                    )
                }
            )
        }

        // The badge sits in the opposite corner from the delete button, so the two icons never
        // overlap.
        if (isUriVideo) {
            Image(
                painter = painterResource(id = R.drawable.video),
                contentDescription = "video_icon_image_thumbnail_position_$index",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}
