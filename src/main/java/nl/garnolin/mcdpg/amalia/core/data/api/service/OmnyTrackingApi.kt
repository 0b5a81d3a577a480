/*
 * Retrofit endpoint that posts a consumption event body and returns the parsed tracker response.
 */
package nl.garnolin.mcdpg.amalia.core.data.api.service

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackerResponse
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackingBody

interface OmnyTrackingApi {

    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL;
     * organisationId is read from configuration on each call unless given.
     */
    @POST("/api/consumption/events")
    suspend fun track(
        @Body body: OmnyTrackingBody,
        @Query("organizationId") organisationId: String = MCDPGConfiguration.omnyOrganisationId
    ): OmnyTrackerResponse
}
