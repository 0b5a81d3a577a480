/*
 * Builds a Compose screen: a Scaffold whose top bar is NorroLinToolbar and whose body is a
 * vertically scrollable, centred column holding an illustration, a summary text and a primary
 * button. The screen keeps no state of its own. Its only behaviour is passing the button tap to
 * onSelectRegionTap, and all text, colours and dimensions come from resources. Items in the column
 * are spaced 30dp apart.
 */
package norroLin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BrandLabelStyle
import com.pritefen.R
import app.ui.components.Button
import app.ui.components.ButtonVariant

@Composable
fun NorroLinScreen(onSelectRegionTap: () -> Unit) {
  // The column applies paddingValues from the Scaffold so that its content starts below the top
  // bar rather than underneath it.
  Scaffold(
    topBar = { NorroLinToolbar() },
    content = { paddingValues ->
      Column(
        modifier = Modifier.fillMaxSize()
          .padding(paddingValues)
          .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(30.dp)
      ) {
        // The image is half the screen height, so an 800dp-tall screen gives a 400dp image.
        // Vertical scrolling keeps the text and button reachable on short screens.
        Image(
          painter = painterResource(R.drawable.ic_country_outline),
          modifier = Modifier.fillMaxWidth()
            .height(LocalConfiguration.current.screenHeightDp.dp / 2)
            .padding(horizontal = dimensionResource(R.dimen.region_onboarding_image_padding)),
          contentDescription = "ic_country_outline",
          contentScale = ContentScale.Fit
        )

        // maxLines = 2 cuts off longer summaries instead of letting them grow the column.
        Text(
          text = stringResource(R.string.region_determine_summary),
          color = colorResource(R.color.white),
          modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp),
          textAlign = TextAlign.Center,
          maxLines = 2,
          style = TextStyle(
            fontSize = 22.sp,
            fontFamily = FontFamily(BrandLabelStyle),
            lineHeight = 24.sp
          )
        )

        // The ChooseRegionButton test tag lets UI tests find this button. The trailing lambda is
        // its click handler.
        Button(
          modifier = Modifier.testTag("ChooseRegionButton").padding(horizontal = 30.dp),
          text = stringResource(R.string.choose),
          variant = ButtonVariant.Primary,
          fullWidth = true,
        ) {
          onSelectRegionTap()
        }
      }
    }
  )
}
@Composable
fun NorroLinToolbar() {
  // The title Text fills the width so that TextAlign.Center centres it across the whole bar. An
  // elevation of 0 removes the bar's shadow.
  TopAppBar(
    title = {
      Text(
        text = stringResource(R.string.region_onboarding_title),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = colorResource(R.color.black),
        style = TextStyle(fontSize = 22.sp, fontFamily = FontFamily(BrandLabelStyle))
      )
    },
    backgroundColor = colorResource(R.color.primary_color),
    elevation = Dp(0f)
  )
}
