package net.pellatix.pipoidcsdk.model

import java.util.Date

/**
 * The stored session as it stands, without a network call.
 */
sealed class CheckSessionResult {
    data class LoggedIn(val userinfo: Userinfo) : CheckSessionResult()
    data class Expired(val expiredSince: Date, val userinfo: Userinfo) : CheckSessionResult()
    object LoggedOut : CheckSessionResult()
}
