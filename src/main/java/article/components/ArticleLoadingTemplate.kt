/*
 * Shows a cropped placeholder image while an article loads, with a full-width progress bar on
 * devices whose isTablet resource is false.
 */
package article.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

@Composable
fun ArticleLoadingTemplate(modifier: Modifier) {
    Box(contentAlignment = Alignment.TopCenter, modifier = modifier) {
        // Crop scales the image to cover the box and trims the overflow, so the area given by the
        // modifier is filled without empty bands.
        Image(painter = painterResource(R.drawable.article_loading_img), contentDescription = "loading_image", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The flag is read from resources on each composition, so the bar follows the current
        // configuration.
        if (!LocalContext.current.resources.getBoolean(R.bool.isTablet)) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorPrimary), trackColor = colorResource(id = R.color.colorPrimaryTransparent))
        }
    }
}
