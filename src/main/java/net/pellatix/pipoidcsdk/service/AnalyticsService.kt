/*
 * Builds identity analytics events and hands them to an optional delegate: each is a one-element
 * list holding an identity map with the client id plus either a login type or a logout flag. The
 * Boolean results report whether an event was built, not whether it was delivered, because a null
 * delegate is skipped.
 */
package net.pellatix.pipoidcsdk.service

import net.pellatix.pipoidcsdk.client.oidc.CodeExchangeResponse

internal class AnalyticsService(private val analyticsDelegate: AnalyticsDelegate?) {

    fun publishLoginTypeEvent(oidcTokens: CodeExchangeResponse.Success, clientId: String): Boolean {
        val claims = JwtTokenParser().getNonStringClaimFromToken(oidcTokens.idToken, AMR)
        // Only the first string in the amr claim counts, so an amr of [pwd, mfa] gives the login
        // type pwd; a missing or non-list claim yields null and no event.
        val loginType = (claims as? ArrayList<*>)?.filterIsInstance<String>()?.firstOrNull()
        if (!loginType.isNullOrEmpty()) {
            analyticsDelegate?.onAnalyticsEvent(
                listOf(
                    mapOf(
                        IDENTITY to mapOf(
                            "client_id" to clientId,
                            LOGIN_TYPE to loginType
                        )
                    )
                )
            )
            return true
        }
        return false
    }

    fun publishLogoutSuccessEvent(clientId: String): Boolean {
        this.analyticsDelegate?.onAnalyticsEvent(
            listOf(
                mapOf(
                    IDENTITY to mapOf(
                        "client_id" to clientId,
                        LOGOUT_SUCCESS to true.toString()
                    )
                )
            )
        )
        return true
    }

    companion object {
        const val AMR = "amr"
        const val IDENTITY = "identity"
        const val LOGIN_TYPE = "login_type"
        const val LOGOUT_SUCCESS = "logout_success"
    }
}
