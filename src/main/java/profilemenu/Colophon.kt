package profilemenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Calendar

@Composable
internal fun Colophon(
    modifier: Modifier = Modifier
) {
    // The literal parses to true, so the second logo block below is always composed.
    val showTDMLogo = "true".toBoolean()
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = modifier
    ) {
        // The year is read from Calendar on each composition and passed as the format argument of
        // the colophon string.
        Text(
            text = stringResource(id = R.string.colophon, Calendar.getInstance().get(Calendar.YEAR)),
            textAlign = TextAlign.Center,
            style = TextStyle(color = colorResource(id = R.color.text_primary))
        )

        Spacer(Modifier.height(40.dp))

        // Height is fixed at 32 dp, and ContentScale.Fit scales the image to fit that height while
        // keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.publisher_logo),
            contentDescription = "Example Publisher",
            modifier = Modifier
                .height(32.dp),
            contentScale = ContentScale.Fit
        )

        if (showTDMLogo) {
            Spacer(modifier = Modifier.height(16.dp))

            Image(
                painter = painterResource(id = R.drawable.tdm),
                contentDescription = "",
                modifier = Modifier
                    .height(20.dp),
                contentScale = ContentScale.Fit
            )

            // The trailing spacer adds 16 dp below the logo and would disappear with it if the
            // flag were false.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
