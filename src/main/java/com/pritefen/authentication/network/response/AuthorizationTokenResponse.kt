/*
 * Gson fills this single string from the JSON field authorizationToken.
 */
package com.pritefen.authentication.network.response

import com.google.gson.annotations.SerializedName

data class AuthorizationTokenResponse(
    @SerializedName("authorizationToken")
    val authorizationToken: String
)
