/*
 * Gson model that reads the JSON key "jwt" into sessionToken.
 */
package com.pritefen.authentication.network.response

import com.google.gson.annotations.SerializedName

data class GetSessionTokenResponse(
    @SerializedName("jwt") val sessionToken: String
)
