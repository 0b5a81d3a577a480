/*
 * A Retrofit endpoint that fetches the terms of use with a suspending GET request.
 */
package app.settings.views

import com.pritefen.settings.TermOfUse
import retrofit2.http.GET

interface TermsOfUseApi {
    @GET("terms-and-conditions/")
    suspend fun fetchTermsOfUse(): TermOfUse
}
