/*
 * Sets the cookies a web page in the WebView expects for a given base URL: the user's theme,
 * consent id, access tokens, region and platform. setAllCookies derives one shared domain from the
 * URL and calls each setter with it. The theme, consent and platform cookies are written at once.
 * The token, user-info and region cookies are written later on the IO scope, and each of those
 * blocks flushes CookieManager itself. Every setter catches its own exceptions, so a missing value
 * leaves out only that cookie.
 */
package com.pritefen.webview

import android.content.Context
import android.webkit.CookieManager
import app.privacy2.PrivacySdkWrapper
import app.region.RegionRepositoryImpl
import app.theming.ThemeManager
import com.pritefen.db.AppDatabase
import com.pritefen.extension.getAppComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.coroutines.CoroutineContext

/**
 * Helper that's use to set the required cookies
 */
class CookieHelper(private val context: Context) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Job()

    /**
     * Every asynchronous cookie write and flush in this class is launched on this IO scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    fun setAllCookies(baseUrl: String, removeAll: Boolean = false) {
        val domain = URI(baseUrl).host?.takeIf { it.isNotEmpty() }?.replace("www.", "").orEmpty()
        // The leading dot, as in ".example.com", makes each cookie apply to subdomains as well. An
        // empty host gives just ".".
        val formatedDomain = ".$domain"
        // Removal is asynchronous and its callback is empty, so the cookies below are set without
        // waiting for it to finish.
        if (removeAll) CookieManager.getInstance().removeAllCookies {}
        setPrefersColorSchemeCookie(baseUrl, formatedDomain)
        setAuthIdCookie(baseUrl, formatedDomain)
        setDpgComponentAtCookie(context, baseUrl, formatedDomain)
        setUserInfoTokenCookie(context, baseUrl, formatedDomain)
        setUserRegionCookie(context, baseUrl, formatedDomain)
        setPlatformCookie(baseUrl, formatedDomain)

        // Persists the cookies that were set synchronously above. The launched setters flush again
        // after their own writes.
        scope.launch {
            CookieManager.getInstance().flush()
        }
    }

    private fun setAuthIdCookie(
        baseUrl: String,
        domain: String
    ) = try {
        // With no consent the template writes the literal text "null" as the authId value.
        val authId = PrivacySdkWrapper.consent?.consentId
        CookieManager.getInstance()
            .setCookie(
                baseUrl,
                "authId=$authId; domain=$domain; path=/; secure; sameSite=Lax;"
            )
    } catch (_: Exception) {
    }

    private fun setDpgComponentAtCookie(
        context: Context,
        baseUrl: String,
        domain: String
    ) {
        // This try only covers starting the coroutine; the scope's handler swallows exceptions
        // thrown inside the launched block.
        try {
            scope.launch {
                // Both cookies are written only when the app component and its access token are
                // non-null. httpOnly keeps them out of page scripts.
                context.getAppComponent()?.getAccessToken()?.let { accessToken ->
                    CookieManager.getInstance()
                        .setCookie(
                            baseUrl,
                            "dpg-component-at=$accessToken; domain=$domain; path=/; httpOnly; secure; sameSite=Lax;"
                        )

                    CookieManager.getInstance()
                        .setCookie(
                            baseUrl,
                            "pip-access-token=$accessToken; domain=$domain; path=/; httpOnly; secure; sameSite=Lax;"
                        )
                    // This runs on the scope after the write, possibly after setAllCookies has
                    // already flushed, so it flushes again here.
                    CookieManager.getInstance().flush()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Both platform cookies are set without secure or SameSite attributes.
     */
    private fun setPlatformCookie(baseUrl: String, domain: String) = try {
        CookieManager.getInstance().setCookie(baseUrl, "dpg-platform=Android; domain=${domain}; path=/;")
        CookieManager.getInstance().setCookie(baseUrl, "mo-component-client=android; domain=${domain}; path=/;")
    } catch (_: Exception) {
    }

    private fun setPrefersColorSchemeCookie(
        baseUrl: String,
        domain: String
    ) = try {
        val preferedColorSchemeCookie = ThemeManager.getThemeName()
        CookieManager.getInstance()
            .setCookie(
                baseUrl,
                "prefersColorScheme=$preferedColorSchemeCookie; domain=$domain; path=/;",
            )
    } catch (_: Exception) {
    }

    /**
     * Writes the user-info token cookie on the IO scope, and only when the app component returns a
     * token.
     */
    private fun setUserInfoTokenCookie(
        context: Context,
        baseUrl: String,
        domain: String
    ) {
        try {
            scope.launch {
                val userInfoToken = context.getAppComponent()?.getUserInfoToken()
                userInfoToken?.let { uit ->
                    CookieManager.getInstance()
                        .setCookie(
                            baseUrl,
                            "dpg-component-uit=$uit; domain=$domain; path=/; secure; sameSite=Lax;"
                        )
                    CookieManager.getInstance().flush()
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun setUserRegionCookie(
        context: Context,
        baseUrl: String,
        domain: String
    ) {
        try {
            scope.launch {
                // Builds a repository on each call from the app database. With no active region
                // the cookie is still written, with an empty value.
                val repository = RegionRepositoryImpl(AppDatabase.getDatabase(context).regionDao)
                val regionName = repository.getActiveRegion()?.key.orEmpty()
                CookieManager.getInstance()
                    .setCookie(
                        baseUrl,
                        "selectedRegio=$regionName; domain=$domain; path=/;"
                    )
                CookieManager.getInstance().flush()
            }
        } catch (_: Exception) {
        }
    }
}
