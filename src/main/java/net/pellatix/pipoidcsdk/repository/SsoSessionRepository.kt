/*
 * Keeps SSO sessions as Android AccountManager accounts of one type derived from the country code.
 * The account name is the session's email, and two auth-token slots hold the session id and a
 * "|"-joined list of application names. save creates the account and writes both tokens, while
 * list rebuilds an SsoSession from every account of the type. getBySessionId searches that list,
 * and the delete methods remove accounts by email or all of them. Because accounts are keyed by
 * email, two sessions with the same email share one account.
 */
package net.pellatix.pipoidcsdk.repository

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.model.SsoSession
import java.util.Locale

// TODO json deserialise/serialise to avoid collisions in the account manager
internal open class SsoSessionRepository(
    context: Context,
    appCountryCode: String,
    private val accountManager: AccountManager =
        AccountManager.get(context)
) {

    /**
     * For example, "NL" becomes "nl.garnolin"; Locale.ROOT keeps lowercasing independent of the
     * device language.
     */
    val accountType = "${appCountryCode.lowercase(Locale.ROOT)}.garnolin"

    /**
     * A single try covers the whole loop, so an exception stops the remaining removals and is only
     * logged.
     */
    private fun deleteBy(filterPredicate: (account: Account) -> Boolean) {
        val existingAccounts = accountManager.getAccountsByType(accountType)
        try {
            existingAccounts
                .filter(filterPredicate)
                .forEach {
                    accountManager.removeAccountExplicitly(it)
                }
        } catch (e: Exception) {
            Log.w("PIPOIDC_MODULE", "Unable to delete PIP account from account manager", e)
        }
    }

    fun delete(ssoSession: SsoSession) {
        deleteBy { it.name == ssoSession.pipSession.email }
    }

    fun deleteAll() {
        deleteBy { true }
    }

    /**
     * Rebuilds the full list on every call and returns null when no session matches.
     */
    fun getBySessionId(sessionId: String) =
        list().find { it.pipSession.sessionId == sessionId }

    fun list(): Set<SsoSession> {
        // SsoSession does not override equals, so the set does not merge sessions with equal
        // contents.
        val ssoSessions = mutableSetOf<SsoSession>()
        accountManager.getAccountsByType(accountType).forEach {
            try {
                val sessionId = accountManager.peekAuthToken(it, "sessionId")
                // If this token is null, split throws a NullPointerException, which is caught
                // below, and the account is skipped.
                val applicationsString = accountManager.peekAuthToken(it, "appNames")
                // For example, "appA|appB" gives ["appA", "appB"], while an empty string gives a
                // single empty name.
                val applicationsList = applicationsString.split("|")
                val pipSession = PipSession(sessionId, it.name)
                val ssoSession = SsoSession(pipSession, applicationsList)
                ssoSessions.add(ssoSession)
            } catch (e: NullPointerException) {
                Log.w("PIPOIDC_MODULE", "Unable to use the PIP session from Example Account ${it.name} because some tokens are missing")
            }
        }

        return ssoSessions
    }

    fun save(ssoSession: SsoSession) {
        val account = Account(ssoSession.pipSession.email, accountType)
        val userData: Bundle? = null
        val password: String? = null

        try {
            // If the account already exists, the false return is ignored, and the setAuthToken
            // calls below still overwrite both values.
            accountManager.addAccountExplicitly(
                account,
                password,
                userData
            ); // pass in any data found from this data map into [userData]
            accountManager.setAuthToken(
                account,
                "appNames",
                ssoSession.getApplications().joinToString("|")
            )
            accountManager.setAuthToken(account, "sessionId", ssoSession.pipSession.sessionId)
        } catch (e: SecurityException) {
            Log.w("PIPOIDC_MODULE", "Unable to add the PIP session to the account manager", e)
        }
    }
}
