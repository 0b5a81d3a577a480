/*
 * Delivers an image result to its target without animation: the success drawable goes to onResult
 * and the error drawable goes to onError.
 */
package image.transition

import image.result.ErrorResult
import image.result.ImageResult
import image.result.SuccessResult

internal class NoTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
) : Transition {

  override fun transition() {
    when (result) {
      is SuccessResult -> target.onResult(result.drawable)
      is ErrorResult -> target.onError(result.drawable)
    }
  }

  class NoTransitionFactory : Transition.Factory {

    override fun create(target: TransitionTarget, result: ImageResult): Transition =
        NoTransition(target, result)

    /**
     * Any two factories are equal because they hold no state; hashCode comes from the class to
     * match that.
     */
    override fun equals(other: Any?) = other is NoTransitionFactory

    override fun hashCode() = javaClass.hashCode()
  }
}
