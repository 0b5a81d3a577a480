/*
 * Renders a horizontal "live" teaser strip: a rotated brand-coloured label, then score cards, then
 * a button that opens the football centre. ScoreCardsRow is the entry point. It shows the cards it
 * is given, polls EvnoTixViewModel for fresh scores while any of them is ongoing, and swaps in the
 * view model's cards whenever that state holds some. LiveButton reports each tap to
 * AnalyticsService2 before passing the source URL to the caller's onItemTap callback.
 */
package evnotix

import analytics2.AnalyticsService2
import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.defaultFont
import app.compose.brandColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.navigation.ArticleTapEvent

@Composable
private fun LiveButton(height: Dp, source: EvnoTixSource, position: Int, onItemTap: (ArticleTapEvent) -> Unit) {
  val label = stringResource(source.textRes)
  Column(modifier = Modifier.clip(RoundedCornerShape(5.dp))
    .background(colorResource(evnotix.R.color.liveTeasterButtonBackground))
    .height(height)
    .widthIn(min = 0.dp, max = 140.dp)
    .fillMaxWidth()
    .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 8.dp),
    horizontalAlignment = Alignment.CenterHorizontally) {
    Image(
      modifier = Modifier
        .height(16.dp)
        .width(24.dp)
        .clickable {
          // Tracking runs before navigation, so the event is recorded even if onItemTap leaves the
          // screen.
          AnalyticsService2.track(
            "teaser_click", hashMapOf(
              "type" to "evnotix", "element" to "button",
              "position" to position,
              "label" to label,
              "destination" to source.url
            )
          )
          // The event carries only the destination URL, with both leading arguments null.
          onItemTap(ArticleTapEvent(null, null, source.url))
        }
        .testTag("evnotix_button_$label"),
      painter = painterResource(source.iconRes),
      colorFilter = ColorFilter.tint(colorResource(evnotix.R.color.liveTeasterText)),
      contentDescription = label
    )
    Text(text = label,
      style = TextStyle(
        fontSize = 12.sp,
        fontFamily = FontFamily(defaultFont()),
        textAlign = TextAlign.Center,
        color = colorResource(id = evnotix.R.color.liveTeasterText)
      )
    )
  }
}

@Composable
fun LiveLabel(height: Dp, text: String = "LIVE") {
  Column(modifier = Modifier.width(40.dp)
    .height(height)
    .background(MaterialTheme.colors.brandColor)
    .clearAndSetSemantics { }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
    Text(text = text, modifier = Modifier.rotate(-90f),
      style = TextStyle(
        fontSize = (18f / LocalDensity.current.fontScale).sp,
        fontFamily = FontFamily(defaultFont()),
        textAlign =  TextAlign.Center,
        color = Color.White
      ),
      maxLines = 1)
  }
}

@Composable
fun ScoreCardsRow(data: List<ScoreCard>, onItemTap: (ArticleTapEvent) -> Unit) {
  // Keyed on data, so a new list from the caller resets the shown items until the view model
  // supplies newer ones.
  var items: List<ScoreCard> by remember(data) { mutableStateOf(data) }

  val vm: EvnoTixViewModel = viewModel()
  // Poll for score updates every 30 seconds while any game is ongoing
  LaunchedEffect(data) {
    // Evaluated once per data list, so polling runs for that list only if some card was ongoing
    // when it was shown.
    val hasOngoingGames = data.any { it.ongoing }
    while (isActive && hasOngoingGames) {
      // Ids are sent comma-joined, for example cards "a" and "b" give "a,b", along with a map from
      // each id to its detail URL.
      vm.requestUpdates(data.joinToString(separator = ",") { it.id }, data.associate { it.id to it.detailUrl })
      delay(30000)
    }
  }
  val uiState by vm.state.collectAsState()
  // An empty view model state keeps the current cards, so the row is never blanked before the
  // first update arrives. This assignment runs during composition.
  if (uiState.scoreCards.isNotEmpty()){
    items = uiState.scoreCards
  }
  val margin = dimensionResource(evnotix.R.dimen.liveTeasterMargin)
  // This reads the system-wide configuration rather than this context's. At a font scale of 1.3 or
  // more, the row gets 100dp instead of 90dp to fit larger text.
  val rowHeight = if (Resources.getSystem().configuration.fontScale < 1.3f) 90.dp else 100.dp
  Row(modifier = Modifier.height(rowHeight)
    .padding(start = margin, top = 10.dp), horizontalArrangement = Arrangement.Start) {
      Row(modifier = Modifier.fillMaxWidth()
      .background(colorResource(evnotix.R.color.liveTeasterLabelBackground))){
        // Subtracting 10dp matches the outer row's top padding, so the label fills the remaining
        // height.
        LiveLabel(height = rowHeight - 10.dp)
        if (items.size > 1) {
          // The list mixes ScoreCard and EvnoTixSource, and the source is always appended as the
          // last entry. With three cards, the button gets position 4.
          val listData = items + EvnoTixSource.FOOTBALL_CENTER
          LazyRow(modifier = Modifier.padding(start = 10.dp, top = 10.dp, bottom = 10.dp, end = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically) {
            itemsIndexed(listData) { index, item ->
              if(item is ScoreCard) {
                ScoreCard(item, index + 1, onItemTap)
              } else if (item is EvnoTixSource) {
                Row(modifier = Modifier.padding(end = 10.dp)) {
                  // Subtracting 30dp leaves room for the outer top padding and the LazyRow's top
                  // and bottom padding, 10dp each.
                  LiveButton(rowHeight - 30.dp, item, index + 1, onItemTap)
                }
              }
            }
          }
        } else {
          // This branch handles zero or one card, with no scrolling. The button's position is
          // fixed at 2.
          Row(modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(contentAlignment = Alignment.TopStart) {
              // With an empty list, nothing is drawn here and only the button remains.
              items.firstOrNull()?.let { ScoreCard(it, 1, onItemTap) }
            }
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxWidth()) {
              LiveButton(rowHeight - 30.dp, EvnoTixSource.FOOTBALL_CENTER, 2, onItemTap)
            }
          }
        }
      }
  }
}
