/*
 * One Retrofit GET of sections-menu, relative to the client's base URL, loads the menu.
 */
package app.network

import com.dallania.module.network.model.SectionsMenuResponse
import retrofit2.http.GET

/** The sections menu's items. */
interface SectionsMenuApi {
    @GET("sections-menu")
    suspend fun getSectionsMenu(): SectionsMenuResponse
}
