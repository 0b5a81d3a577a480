package net.pellatix.pipoidcsdk.repository

/**
 * The stored token set of a logged-in user.
 */
internal data class PipOidcTokens(val accessToken: String, val refreshToken: String, val userinfoToken: String)
