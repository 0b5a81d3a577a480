package com.drasalor.auth.authentication

/**
 * What the app knows of the logged-in user; [empty] when nobody is logged in.
 */
data class AuthenticationInfo(
    val isLoggedIn: Boolean,
    val userName: String?,
    val sub: String?,
    val accessToken: String?,
    val userInfoToken: String?,
    val email: String?,
) {
    companion object {
        fun empty() = AuthenticationInfo(
            isLoggedIn = false,
            userName = null,
            sub = null,
            accessToken = null,
            userInfoToken = null,
            email = null,
        )
    }
}
