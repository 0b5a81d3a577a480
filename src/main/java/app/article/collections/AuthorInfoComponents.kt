/*
 * Shows a centered author block in a column with 16dp side padding. In the "extended" variant, an
 * author with a bio first gets a heading and the bio text. Then comes an optional circular avatar,
 * followed by the author's name and title in white. The variant also sets the avatar size.
 */
package app.article.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.dallania.module.network.model.AuthorInfo

@Composable
fun CollectionsAuthorInfo(data: AuthorInfo) {
    // Only the exact string "extended" counts here. Any other variant, null included, gives the
    // compact layout and the 92dp avatar instead of 192dp.
    val isExtended = data.variant == "extended"

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The author may be null. In that case no bio or image is shown, but the name and title
        // Texts are still laid out with empty strings.
        val model = data.author
        if (isExtended) {
            // The bio block appears only when bio is non-null, so an empty bio string still shows
            // the heading and the 32dp spacer. The heading uses bioTitle when present and falls
            // back to the "about the author" string resource.
            model?.bio?.let {
                Text(
                    text = model?.bioTitle
                        ?: stringResource(R.string.about_the_author),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.White,
                        lineHeight = 27.sp,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                    ),
                )
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.White,
                        lineHeight = 27.sp,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                    ),
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }

        if (model?.image != null) {
            // The ic_user drawable covers loading, null data and failed loads. The SVG decoder
            // factory lets SVG avatars decode. The image is cropped to fill the square and then
            // clipped to a circle.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(model.image)
                    .placeholder(R.drawable.ic_user)
                    .fallback(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(if (isExtended) 192.dp else 92.dp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            // This spacer sits inside the image branch, so with no image the name follows directly
            // after the bio block or at the top.
            Spacer(modifier = Modifier.height(16.dp))
        }

        Text(
            text = model?.name ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color.White,
                lineHeight = 20.sp,
                fontSize = 18.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
            ),
        )
        // The 4dp gap separates name and title, which share the same size and line height and
        // differ only in weight.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = model?.title ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color.White,
                lineHeight = 20.sp,
                fontSize = 18.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
            ),
        )
    }
}
