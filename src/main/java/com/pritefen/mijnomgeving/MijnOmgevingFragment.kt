/*
 * Shows a web page in the base webview fragment and links it to the app. prepareUrlAndLoad
 * registers a JsMessageReceiver and then loads the WEBVIEW_URL argument. setWebViewClient reads
 * the same argument, so only links on the start page's host stay in the webview. Page messages
 * either log out and clear stored regions through the activity-scoped RegionViewModel, or close
 * this screen.
 */
package com.pritefen.mijnomgeving

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebViewClientCompat
import analytics2.AnalyticsService2
import app.di.AppModule
import app.di.RegionModule
import authentication.LogoutUseCase
import com.pritefen.webview.WebviewFragment as BaseWebviewFragment
import app.browser.CustomTabsLauncher
import com.google.gson.Gson
import com.pritefen.extension.applyWebViewDarkMode
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.region.RegionViewModel
import app.theming.ThemeManager

@AndroidEntryPoint
class MijnOmgevingFragment : BaseWebviewFragment() {

    /**
     * Lazy because requireContext only works once the fragment is attached, and the use case gets
     * the application context rather than the activity.
     */
    private val logoutUseCase by lazy { LogoutUseCase(requireContext().applicationContext) }

    // Built as the profile menu builds it: the profile menu's activity has no factory of its own for it.
    private val viewModel: RegionViewModel by activityViewModels {
        // activityViewModels shares one instance per activity, so this factory runs only when the
        // activity has none yet.
        viewModelFactory {
            initializer {
                val regionDao = RegionModule.provideRegionDao(AppModule.provideAppDatabase(requireContext().applicationContext))
                RegionViewModel(RegionModule.provideRegionRepository(Dispatchers.IO, regionDao))
            }
        }
    }

    override fun getFallbackUrl() = ""

    private val jsInterfaceName = "MijnOmgevingMessageReceiver"

    /**
     * JavaScript bridge calls arrive off the main thread, so the pop is posted to the UI thread;
     * when the fragment is detached, activity is null and nothing happens.
     */
    private fun close() = activity?.runOnUiThread { findNavController().popBackStack() }

    override fun forceDarkMode(webView: WebView) = webView.applyWebViewDarkMode()

    override fun prepareUrlAndLoad() {
        lifecycleScope.launch {
            val urlString = arguments?.getString("WEBVIEW_URL") ?: getFallbackUrl()
            val urlStringWithDarkModeSetting =
                getDarkModeCompatibleUrl(urlString, ThemeManager.isDarkModeEnabled())
            // Registered before loadUrl because the webview exposes an interface only to pages
            // loaded after it is added.
            binding.webview.addJavascriptInterface(
                JsMessageReceiver(
                    activity = requireActivity(),
                    logoutUseCase = logoutUseCase,
                    onCleanUp = viewModel::clearAllRegions,
                    onClose = ::close,
                ),
                jsInterfaceName
            )
            binding.webview.loadUrl(urlStringWithDarkModeSetting)
        }
    }

    override fun setWebViewClient(
        webView: WebView,
        navController: NavController,
        context: AppCompatActivity,
        onPageLoading: (Boolean) -> Unit
    ) {
        // When the start URL has no host, allowedHost is null and no link counts as allowed.
        val startUrl = arguments?.getString("WEBVIEW_URL") ?: getFallbackUrl()
        webView.webViewClient = UrlLoadingWebViewClient(
            context = requireActivity() as AppCompatActivity,
            allowedHost = Uri.parse(startUrl).host,
        ) { loading ->
            view?.let {
                webView.visibility = pageLoadingToVisibility(!loading)
                binding.progressBar.visibility = pageLoadingToVisibility(loading)
            }
        }
    }

    override fun trackScreenInfo() {
        AnalyticsService2.trackScreen(
            hashMapOf(
                "page_type" to "menu",
                "page_screen_name" to "MijnGegevens",
                "page_navpath" to "|MijnGegevens|",
                "page_world_identifier" to "super_menu",
                "page_category" to "",
            ),
            requireContext()
        )
    }

    private class UrlLoadingWebViewClient(
        private val context: AppCompatActivity,
        private val allowedHost: String?,
        private val onPageLoading: (Boolean) -> Unit,
    ) : WebViewClientCompat() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageLoading(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Adds bottom space to the page body before the page is reported as loaded.
            view?.loadUrl("javascript:document.body.style.marginBottom=\"60px\"; void 0")
            onPageLoading(false)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Webview and mijnomgeving pages on the host of the start page stay in the webview;
            // other links open in a custom tab
            val isAllowedHost = !allowedHost.isNullOrEmpty() &&
                request.url?.host.equals(allowedHost, ignoreCase = true)
            // False lets the webview load the link itself and true blocks it. A link on the
            // allowed host, matched ignoring case, stays in the webview if its text contains
            // webview or mijnomgeving. Any other link with a path opens in a custom tab, and a
            // link with no path is dropped.
            return when {
                isAllowedHost && request.url?.toString()?.contains("webview") == true -> false
                isAllowedHost && request.url?.toString()?.contains("mijnomgeving") == true -> false
                request.url?.path != null -> {
                    CustomTabsLauncher.openUrl(request.url.toString(), null, context)
                    true
                }

                else -> true
            }
        }
    }

    /**
     * Its postMessage takes JSON whose mijn-omgeving-action value picks the action; unknown or
     * null actions do nothing.
     */
    class JsMessageReceiver(
        val activity: FragmentActivity,
        private val logoutUseCase: LogoutUseCase,
        private val onCleanUp: () -> Unit,
        private val onClose: () -> Unit,
    ) {

        @JavascriptInterface
        fun postMessage(data: String) {
            when (Gson().fromJson(data, MijnOmgevingMessage::class.java).action) {
                "account-removed" -> {
                    (activity as? AppCompatActivity)?.lifecycleScope?.launch {
                        logoutUseCase.executeLogout(activity, onCleanUp)
                    }
                }

                "close-window" -> {
                    onClose()
                }
            }
        }
    }
}
