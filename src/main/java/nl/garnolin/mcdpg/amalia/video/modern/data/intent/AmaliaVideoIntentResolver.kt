/*
 * Turns a video intent into a playable result. Ad tag and URL intents map straight to a success.
 * Production intents may first fetch the production by id, then look up an ad tag when ads are
 * enabled, and then build the playable. Errors from the embed fetch or from building a production
 * playable become a failure through the network exception mapper, but a failed ad tag lookup does
 * not.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.intent

import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.modern.ad.repository.AmaliaAdRepository
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.mapper.VideoMapper
import nl.garnolin.mcdpg.amalia.video.modern.data.repository.AmaliaVideoRepository

internal class AmaliaVideoIntentResolver(
  private val adRepository: AmaliaAdRepository,
  private val exceptionMapper: AmaliaNetworkExceptionMapper,
  private val videoRepository: AmaliaVideoRepository,
  private val videoMapper: VideoMapper,
) {

  /**
   * Yields null without calling the ad repository when adsEnabled is false; otherwise the ad
   * request is built from the production and tracking parameters.
   */
  private suspend fun getAdTagUrl(
    production: ProductionInfo,
    params: AmaliaVideoTrackingParameters,
  ): String? = if (production.adsEnabled) {
    videoMapper.mapToAdRequest(production, params)
      .let { adRepository.getVideoAdTagUrl(it) }
      .let { result ->
        // A failed ad tag lookup falls back to playback without ads
        when (result) {
          is AmaliaResult.Failure -> null
          is AmaliaResult.Success -> result.value
        }
      }
  } else {
    null
  }

  /**
   * Both the embed fetch failure and a thrown playable-building error go through this, mapped with
   * the Video type.
   */
  private fun onFailure(throwable: Throwable): AmaliaVideoIntentResult.Failure =
    throwable.let { exceptionMapper.toAmaliaException(it, AmaliaNetworkExceptionMapper.Type.Video) }
      .let(AmaliaVideoIntentResult::Failure)

  private suspend fun onProductionSuccess(
    production: ProductionInfo,
    params: AmaliaVideoTrackingParameters,
  ): AmaliaVideoIntentResult = runCatching {
    getAdTagUrl(production, params)
      .let { videoMapper.mapToProductionPlayable(it, production, params) }
  }.fold(
    onSuccess = { AmaliaVideoIntentResult.Success(it) },
    onFailure = ::onFailure,
  )

  private fun resolveAdTagUrlIntent(intent: AmaliaVideoIntent.AdTagUrlIntent): AmaliaVideoIntentResult =
    videoMapper.mapToAdPlayable(intent.adTagUrl, intent.playbackOptions)
      .let(AmaliaVideoIntentResult::Success)

  /**
   * A repository failure skips the ad lookup and playable building entirely.
   */
  private suspend fun resolveProductionIdIntent(
    intent: AmaliaVideoIntent.ProductionIdIntent,
  ): AmaliaVideoIntentResult =
    when (val result = videoRepository.getEmbed(intent.productionId, intent.playbackOptions)) {
      is AmaliaResult.Success -> onProductionSuccess(result.value, intent.trackingParameters)
      is AmaliaResult.Failure -> onFailure(result.e)
    }

  /**
   * The production is already at hand, so there is no repository fetch and no embed failure path.
   */
  private suspend fun resolveProductionIntent(
    intent: AmaliaVideoIntent.ProductionIntent,
  ): AmaliaVideoIntentResult = onProductionSuccess(intent.production, intent.trackingParameters)

  private fun resolveUrlIntent(intent: AmaliaVideoIntent.UrlIntent): AmaliaVideoIntentResult =
    videoMapper.mapToUrlPlayable(intent.url, intent.playbackOptions)
      .let(AmaliaVideoIntentResult::Success)

  /**
   * The when has no else branch, so a new intent subtype fails to compile until it gets a branch
   * here.
   */
  suspend fun resolve(intent: AmaliaVideoIntent): AmaliaVideoIntentResult = when (intent) {
    is AmaliaVideoIntent.AdTagUrlIntent -> resolveAdTagUrlIntent(intent)
    is AmaliaVideoIntent.ProductionIdIntent -> resolveProductionIdIntent(intent)
    is AmaliaVideoIntent.ProductionIntent -> resolveProductionIntent(intent)
    is AmaliaVideoIntent.UrlIntent -> resolveUrlIntent(intent)
  }
}
