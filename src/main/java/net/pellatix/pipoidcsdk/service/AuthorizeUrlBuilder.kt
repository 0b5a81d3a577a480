/*
 * Assembles the authorization request URL for an OIDC code flow with PKCE: the setters change
 * fields in place and return the same builder, and build() adds the authorize path and query
 * parameters to the base URL. Each build() call draws a fresh nonce and state, so two calls give
 * different URLs. The app set id comes from blocking on a Play services task.
 */
package net.pellatix.pipoidcsdk.service

import android.util.Base64
import android.util.Log

import com.google.android.gms.tasks.Tasks

import java.net.URL
import java.security.SecureRandom

import net.pellatix.pipoidcsdk.OidcParameters
import net.pellatix.pipoidcsdk.PipParameters
import net.pellatix.pipoidcsdk.model.CallbackUri
import net.pellatix.pipoidcsdk.ui.Appearance
import net.pellatix.pipoidcsdk.util.AppSetIdProvider

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal data class AuthorizeUrlBuilder(
    private var baseUrl: String,
    private var clientId: String,
    private var token: String? = null,
    private var interactive: Boolean = true,
    private var codeChallenge: String,
    private var appearance: Appearance? = null,
    private var additionalQueryParameters: HashMap<String, String>? = null,
    private val sdkLoginType: PipParameters.SdkLoginType,
    private val appSetIdProvider: AppSetIdProvider
) {

    companion object {
        private const val RESPONSE_TYPE_VALUE = "code"
        private const val SCOPE_VALUE = "openid email profile address phone"
        private const val AUTHORIZE_PATH = "authorize"
    }

    fun additionalQueryParameters(queryParameters: HashMap<String, String>) =
        apply { this.additionalQueryParameters = queryParameters }

    fun appearance(appearance: Appearance) = apply { this.appearance = appearance }

    fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    /**
     * If the base URL does not parse as HTTP or HTTPS, the null-safe chain yields null and an
     * IllegalArgumentException is thrown. The 16 random bytes encode to 22 URL-safe characters for
     * the nonce, while the state keeps its padding and so has 24 characters ending in ==.
     */
    fun build(): URL = (baseUrl.toHttpUrlOrNull()?.newBuilder()
        ?.addPathSegment(AUTHORIZE_PATH)
        ?.addQueryParameter("client_id", clientId)
        ?.addQueryParameter("response_type", RESPONSE_TYPE_VALUE)
        ?.addQueryParameter("scope", SCOPE_VALUE)
        ?.addQueryParameter(
            "nonce",
            Base64.encodeToString(
                ByteArray(16).also { SecureRandom().nextBytes(it) },
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
        )
        ?.addQueryParameter("sdkVersion", "6.7.1")
        ?.addQueryParameter("sdkLoginType", sdkLoginType.name)
        ?.addQueryParameter("code_challenge", codeChallenge)
        ?.addQueryParameter("code_challenge_method", "S256")
        ?.addQueryParameter(
            "state",
            Base64.encodeToString(
                ByteArray(16).also { SecureRandom().nextBytes(it) },
                Base64.URL_SAFE or Base64.NO_WRAP
            )
        )
        ?.addQueryParameter(
            "redirect_uri",
            CallbackUri(clientId).toString()
        )
        ?.apply {
            // Tasks.await blocks until the task finishes. Any failure, including a call made on
            // the main thread, is logged and the parameter left out rather than failing the build.
            try {
                addQueryParameter(
                    "app-set-id",
                    Tasks.await(appSetIdProvider.task).id
                )
            } catch (e: Exception) {
                Log.w(
                    "PIPOIDC_MODULE",
                    "Unable to determine the APP_SET_ID, not adding it to the url",
                    e
                )
            }
        }
        ?.apply {

            if (appearance != null) {
                addQueryParameter("appearance", appearance?.name)
            }
            // addQueryParameter appends, so a map key equal to a built-in name such as scope adds
            // a second value instead of replacing the first.
            additionalQueryParameters?.forEach {
                addQueryParameter(it.key, it.value)
            }

            // Interactive logins ask the server for account selection. Non-interactive ones send
            // prompt none, which asks the server to answer without user interaction.
            if (interactive) {
                addQueryParameter("prompt", OidcParameters.Prompt.SELECT_ACCOUNT.value)
            } else {
                addQueryParameter("prompt", OidcParameters.Prompt.NONE.value)
            }
        }
        ?.build()?.toUrl()) ?: throw IllegalArgumentException("The baseUrl $baseUrl is not a valid URL")

    fun clientId(clientId: String) = apply { this.clientId = clientId }

    fun interactive(interactive: Boolean) = apply { this.interactive = interactive }
}
