/*
 * Gson model that maps the response key "jwt" onto sessionToken.
 */
package com.pritefen.authentication.network.response

import com.google.gson.annotations.SerializedName

data class MigrateSessionTokenResponse(
    @SerializedName("jwt") val sessionToken: String
)
