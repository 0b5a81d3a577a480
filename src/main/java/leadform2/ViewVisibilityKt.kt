package leadform2

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.geometry.Rect as ComposeRect

/**
 * Whether these bounds overlap the given window display frame.
 */
private fun ComposeRect.intersectsDisplayFrame(displayFrame: Rect): Boolean =
    right > displayFrame.left &&
        left < displayFrame.right &&
        top < displayFrame.bottom &&
        displayFrame.top < bottom

/**
 * Returns true when these attached coordinates overlap the visible display frame of the window
 * that hosts [view], and [view] itself is visible.
 *
 * @param view Reference view used to check visibility and to get the window display frame
 */
fun LayoutCoordinates.isViewVisibleOnScreen(view: View): Boolean {
    // Detached coordinates have no usable window bounds.
    if (!isAttached) {
        return false
    }

    // Returns early when the view is hidden or clipped entirely.
    if (!view.getGlobalVisibleRect(Rect())) {
        return false
    }
    val displayFrame = Rect()
    // The frame leaves out areas covered by system UI such as the soft keyboard.
    view.getWindowVisibleDisplayFrame(displayFrame)

    // Comparisons are strict, so bounds that only touch an edge do not count.
    return boundsInWindow().intersectsDisplayFrame(displayFrame)
}
