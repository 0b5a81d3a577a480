/*
 * Wraps AdApi so that callers get only the ad tag address, as an AmaliaResult, not the whole
 * response.
 */
package nl.garnolin.mcdpg.amalia.player.modern.ad.repository

import nl.garnolin.mcdpg.amalia.player.modern.ad.api.AdApi
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AmaliaGameAdTagRequest
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AmaliaVideoAdTagRequest
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.mapCatching

/**
 * Asks the ad service for the ad tag address of a video or a game.
 */
public class AmaliaAdRepository internal constructor(
    private val adApi: AdApi,
) {
    /**
     * The request may be null and is passed to the api as it is. mapCatching keeps only the
     * response's adTagUrl.
     */
    public suspend fun getVideoAdTagUrl(request: AmaliaVideoAdTagRequest?): AmaliaResult<String> =
        adApi.getVideoTag(request).mapCatching { it.adTagUrl }

    public suspend fun getGameAdTagUrl(request: AmaliaGameAdTagRequest?): AmaliaResult<String> =
        adApi.getGameTag(request).mapCatching { it.adTagUrl }

}
