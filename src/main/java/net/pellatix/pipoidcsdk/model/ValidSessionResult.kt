package net.pellatix.pipoidcsdk.model

import net.pellatix.pipoidcsdk.client.OidcErrorCode

/**
 * A session whose access token is valid, refreshed when needed.
 */
sealed class ValidSessionResult {
    data class Success(val accessToken: String, val userinfoToken: String, val userinfo: Userinfo) : ValidSessionResult()
    class Failure(val errorCode: OidcErrorCode, val message: String, val exception: Exception?) : ValidSessionResult()
}
