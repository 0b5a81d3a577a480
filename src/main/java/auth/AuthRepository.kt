package auth

import com.drasalor.auth.authentication.AuthTokenManager
import com.drasalor.auth.authentication.AuthenticationInfo
import com.pritefen.authentication.network.response.UserInfoResponse

/**
 * The logged-in user as the login wrapper last saw them, read without a network call.
 */
object AuthRepository {
    private val info: AuthenticationInfo get() = AuthTokenManager.getAuthenticationState().value

    fun isLoggedIn(): Boolean = info.isLoggedIn

    fun getUserInfo(): UserInfoResponse? = AuthSession.userInfo()

    fun getAccessToken(): String? = info.accessToken.takeIf { info.isLoggedIn }

    object AuthSession {
        /**
         * The signed token about the user: the login SDK hands out the userinfo token where older
         * versions gave an id token.
         */
        fun idToken(): String? = info.userInfoToken.takeIf { info.isLoggedIn }

        fun userInfo(): UserInfoResponse? =
            info.takeIf { it.isLoggedIn }?.let { UserInfoResponse(sub = it.sub, name = it.userName, email = it.email) }

        fun currentUserInfo(): UserInfoResponse? = userInfo()
    }
}
