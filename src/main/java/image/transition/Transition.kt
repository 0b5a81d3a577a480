/*
 * A transition delivers an image result to a target. Factories create one for each result, and the
 * default factory always creates NoTransition.
 */
package image.transition

import image.result.ImageResult

interface Transition {

  fun transition()

  interface Factory {

    fun create(target: TransitionTarget, result: ImageResult): Transition

    companion object {
      /** A [Factory] that always returns [NoTransition]. */
      @JvmField
      val DEFAULT_FACTORY: Factory = NoTransition.NoTransitionFactory()
    }
  }
}
