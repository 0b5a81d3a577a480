package image.transition

import android.graphics.drawable.Drawable
import image.DrawableCallback

/**
 * A [DrawableCallback] that provides information used to start a [Transition].
 */
interface TransitionTarget : DrawableCallback {

  /**
   * The current drawable for this target.
   */
  val drawable: Drawable?
}
