package image.transition

import image.decode.DataSource
import image.drawable.TransitionDrawable
import image.result.ErrorResult
import image.result.ImageResult
import image.result.SuccessResult

/**
 * A [Transition] that cross fades between two images.
 *
 * @param durationMillis The transition duration in milliseconds.
 * @param preferExactIntrinsicSize Whether the transition drawable prefers the exact intrinsic size.
 *
 * @see FadeTransitionFactory
 */
internal class FadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    val durationMillis: Int,
    private val preferExactIntrinsicSize: Boolean,
) : Transition {

  /**
   * Zero or negative durations fail here with IllegalArgumentException.
   */
  init {
    require(durationMillis > 0) { "durationMillis must be > 0." }
  }

  val isPreferExactIntrinsicSize: Boolean
    get() = preferExactIntrinsicSize

  override fun transition() {
    // The fifth argument is false only for a successful placeholder result. Error results and
    // non-placeholder successes pass true.
    val drawable = TransitionDrawable(
      target.drawable,
      result.drawable,
      result.source.toDataSource(),
      durationMillis,
      (result as? SuccessResult)?.isPlaceholder != true,
      preferExactIntrinsicSize
    )
    // Success goes to onResult and error goes to onError, both with the fading drawable.
    when (result) {
      is SuccessResult -> target.onResult(drawable)
      is ErrorResult -> target.onError(drawable)
    }
  }

  /**
   * Creates [FadeTransition] instances.
   *
   * @param durationMillis The transition duration in milliseconds.
   * @param preferExactIntrinsicSize Whether the transition drawable prefers the exact intrinsic size.
   */
  class FadeTransitionFactory(
      private val durationMillis: Int = 100,
      private val preferExactIntrinsicSize: Boolean = false,
  ) : Transition.Factory {

    init {
      require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun create(target: TransitionTarget, result: ImageResult): Transition {
      // Fallback to `NoTransition` for unsuccessful and memory cached requests.
      if (result !is SuccessResult) return Transition.Factory.DEFAULT_FACTORY.create(target, result)
      if (result.dataSource == DataSource.MEMORY_CACHE) {
        return Transition.Factory.DEFAULT_FACTORY.create(target, result)
      }

      // Reached only for a successful result that did not come from the memory cache.
      return FadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
    }

    override fun equals(other: Any?) = this === other ||
        other is FadeTransitionFactory &&
        durationMillis == other.durationMillis &&
        preferExactIntrinsicSize == other.preferExactIntrinsicSize

    /**
     * Consistent with equals. For the defaults (100, false): 31 * 100 + 1237 = 4337.
     */
    override fun hashCode(): Int {
      var result = durationMillis
      result = 31 * result + preferExactIntrinsicSize.hashCode()
      return result
    }
  }
}
