/*
 * Stores the access, refresh and userinfo tokens in a private SharedPreferences file named from
 * the client id, with an older preferences store kept only as a fallback source. load reads the
 * private file first and consults the older store only when any of the three keys is missing
 * there. A complete set found in the older store is copied into the private file and removed from
 * the older one, so later loads skip the fallback. clear empties both stores.
 */
package net.pellatix.pipoidcsdk.repository

import android.content.Context
import android.content.SharedPreferences

/**
 * Both stores can be injected; the defaults derive file names from clientId, so clientId "app"
 * uses "app-tokens-private" for the private file.
 */
internal class PipOidcTokensStorageRepository(
    context: Context,
    clientId: String,
    private val deprecatedEncryptedSharedPreferences: SharedPreferences =
        initEncryptedSharedPreferences("$clientId-tokens", "$clientId-tokens-fb", context),
    private val privateSharedPreferences: SharedPreferences =
        context.getSharedPreferences("$clientId-tokens-private", Context.MODE_PRIVATE)
) {

    /**
     * Returns null when any of the three keys is missing, leaving any partial data in the older
     * store untouched.
     */
    private fun tryToLoadFromEncryptedPreferences(): PipOidcTokens? {
        val accessToken: String? =
            deprecatedEncryptedSharedPreferences.getString("access_token", null)
        val refreshToken: String? =
            deprecatedEncryptedSharedPreferences.getString("refresh_token", null)
        val pipToken: String? =
            deprecatedEncryptedSharedPreferences.getString("userinfoToken", null)

        return if (accessToken != null && refreshToken != null && pipToken != null) {

            // persist also in "new" preferences, so we don't need bypass this fallback next time
            persist(accessToken, refreshToken, pipToken)

            // and clear the old
            deprecatedEncryptedSharedPreferences.edit()?.apply {
                remove("access_token").apply()
                remove("refresh_token").apply()
                remove("userinfoToken").apply()
                commit()
            }

            PipOidcTokens(accessToken, refreshToken, pipToken)
        } else {
            null
        }
    }

    /**
     * Both stores are cleared so that a later load cannot restore tokens from the fallback.
     */
    fun clear() {
        deprecatedEncryptedSharedPreferences.edit()?.apply {
            remove("access_token").apply()
            remove("refresh_token").apply()
            remove("userinfoToken").apply()
            commit()
        }

        privateSharedPreferences.edit().apply {
            remove("access_token").apply()
            remove("refresh_token").apply()
            remove("userinfoToken").apply()
            commit()
        }
    }

    fun load(): PipOidcTokens? {
        val accessToken: String? = privateSharedPreferences.getString("access_token", null)
        val refreshToken: String? = privateSharedPreferences.getString("refresh_token", null)
        val pipToken: String? = privateSharedPreferences.getString("userinfoToken", null)

        // A partial set in the private file is treated as absent and falls through to the older
        // store.
        return if (accessToken != null && refreshToken != null && pipToken != null) {
            PipOidcTokens(accessToken, refreshToken, pipToken)
        } else {
            tryToLoadFromEncryptedPreferences()
        }
    }

    /**
     * Uses the same keys that load reads, so values written here are what the next load returns.
     */
    fun persist(accessToken: String, refreshToken: String, userinfoToken: String) {
        privateSharedPreferences.edit().apply {
            putString("access_token", accessToken).apply()
            putString("refresh_token", refreshToken).apply()
            putString("userinfoToken", userinfoToken).apply()
            commit()
        }
    }
}
