/*
 * Shows an image that can be zoomed by double tap or pinch and panned while zoomed, and can lock
 * an enclosing ScrollableState meanwhile. ZoomableImage keeps scale and offsets in remembered
 * state, which both input handlers write and graphicsLayer reads to draw. A double tap toggles
 * between 1x and 3x, and the pointerInput loop calls zoomPan once per gesture. setScrolling locks
 * the outer scroll by holding a scroll at PreventUserInput priority and unlocks it by starting a
 * scroll that returns at once. onZoom receives the new scale after each double tap and each
 * finished gesture.
 */
package app.imagegallery

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomableImage(
  model: Any?,
  modifier: Modifier = Modifier,
  color: Color = Color.Black,
  scrollState: ScrollableState? = null,
  onZoom: (Float) -> Unit,
) {
  val scope = rememberCoroutineScope()
  val scale = remember { mutableStateOf(1f) }
  val offsetX = remember { mutableStateOf(1f) }
  val offsetY = remember { mutableStateOf(1f) }
  val conf = LocalConfiguration.current
  // Screen size in dp, which zoomPan uses as the base of the pan limits.
  val width0 = conf.screenWidthDp.toFloat()
  val height0 = conf.screenHeightDp.toFloat()
  val m = Modifier
  .clip(RectangleShape)
  .fillMaxSize()
  .background(color = color)
  Box(
    modifier = m
    .combinedClickable(
      interactionSource = remember {
        MutableInteractionSource()
      },
      indication = null,
      onClick = {},
      onDoubleClick = {
        if (scale.value > 1f) {
          // Back to unzoomed and centred, and outer scrolling is released.
          scale.value = 1f
          offsetX.value = 0f
          offsetY.value = 0f
          if (scrollState != null) {
            scope.launch { scrollState.setScrolling(true) }
          }
        } else {
          // From 1x or below, jump straight to 3x; the current offsets are kept.
          scale.value = 3f
        }
        onZoom(scale.value)
      }
    )
    .pointerInput(Unit) {
      // forEachGesture restarts the block after each gesture, so each zoomPan call covers exactly
      // one gesture.
      forEachGesture {
        awaitPointerEventScope {
          zoomPan(
            scale, scrollState,
            width0, height0, offsetX, offsetY, scope
          )
          // Runs once the gesture ends, reporting the final scale.
          onZoom(scale.value)
        }
      }
    },
  ) {
    AsyncImage(
      model = model,
      contentDescription = null,
      modifier = modifier
      .align(Alignment.Center)
      .graphicsLayer {
        scaleX = scale.value
        scaleY = scale.value
        translationX = offsetX.value
        translationY = offsetY.value
      },
      contentScale = ContentScale.Fit,
    )
  }
}

/**
 * Enable or disable [ScrollableState].
 *
 * @receiver state to change ability to scroll.
 * @param scrolling `true` to enable scrolling, `false` to disable.
 */
suspend fun ScrollableState.setScrolling(
  scrolling: Boolean,
) {
  // With false the block suspends until cancelled, so the held scroll blocks user scrolling until
  // a later scroll call of equal or higher priority replaces it; with true it returns at once,
  // which replaces and so ends any held lock.
  scroll(MutatePriority.PreventUserInput) {
    if (!scrolling) awaitCancellation()
  }
}

/**
 * Listening for pointer events on [AwaitPointerEventScope].
 * Zoom in or out, move horizontally or vertically.
 */
private suspend fun AwaitPointerEventScope.zoomPan(
  scale: MutableState<Float>,
  scrollState: ScrollableState?,
  width0: Float,
  height0: Float,
  offsetX: MutableState<Float>,
  offsetY: MutableState<Float>,
  scope: CoroutineScope,
) {
  awaitFirstDown()
  // Handles events until no pointer is still pressed.
  do {
    val event = awaitPointerEvent()
    val prevScale = scale.value
    // calculateZoom is the ratio of pointer spread between events; fingers moving from 100 to 150
    // px apart give 1.5, so scale 2 becomes 3.
    scale.value *= event.calculateZoom()
    if (scale.value > 1f) {
      if (scrollState != null) {
        scope.launch { scrollState.setScrolling(false) }
      }
      val offset = event.calculatePan()
      // The limit grows with scale: a 400 dp wide screen at scale 2 allows offsets within ±800.
      val max_x = width0 * scale.value
      val max_y = height0 * scale.value
      offsetX.value = (offsetX.value + offset.x)
      .coerceIn(-max_x, max_x)
      offsetY.value = (offsetY.value + offset.y)
      .coerceIn(-max_y, max_y)
    } else {
      // Unlock only when crossing from zoomed to unzoomed, not on every event at 1x.
      if (prevScale > 1f && scrollState != null) {
        scope.launch { scrollState.setScrolling(true) }
      }
      // A pinch below 1x snaps back to 1x and recentres.
      scale.value = 1f
      offsetX.value = 0f
      offsetY.value = 0f
    }
  } while (event.changes.any { it.pressed })
}
