package app.network

import com.dallania.module.network.model.ProfileMenuResponse
import retrofit2.http.GET

/** The profile menu's sections and items. */
interface ProfileMenuApi {
    @GET("profile-menu")
    suspend fun getProfileMenu(): ProfileMenuResponse
}
