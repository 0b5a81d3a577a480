package app.network

import com.dallania.module.network.model.GameResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The news backend's games: one game of a production. */
interface GameApi {
    @GET("games/{productionId}")
    suspend fun loadGame(@Path("productionId") productionId: String): GameResponse
}
