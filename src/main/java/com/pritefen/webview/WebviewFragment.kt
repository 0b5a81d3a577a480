/*
 * Shows a web page inside a fragment with a toolbar, taking the URL from the last visited page,
 * the fragment arguments or a remote-config fallback, in that order. onViewCreated stops playing
 * videos, sets up the toolbar and WebView, and installs a client that swaps the WebView and
 * progress bar while pages load. It then loads the URL with a darkmode query parameter added.
 * Links containing "webview" stay in the WebView; other links open the article screen when their
 * path matches an article pattern, and otherwise open in a custom tab.
 */
package com.pritefen.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.webkit.WebViewClientCompat
import app.browser.CustomTabsLauncher
import com.pritefen.R
import com.pritefen.databinding.WebviewFragmentLayoutBinding
import com.pritefen.dynamicconfig.DynamicConfigUtils
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool
import app.theming.ThemeManager
import app.text.viewBinding

/**
 * A fragment that contains a webview that can open web-pages.
 * Its arguments contain:
 * url: the url the webview opens;
 * (optional) title: the title show in the Toolbar.
 */
open class WebviewFragment : Fragment(R.layout.webview_fragment_layout) {

  val binding by viewBinding(WebviewFragmentLayoutBinding::bind)
  private val fallbackUrl = DynamicConfigUtils.getString(
    arrayOf("nieuws_voetbalcenter_url"),
    "https://www.news.example/voetbalcenter/webview/klassement/eredivisie/"
  )
  /**
   * Set in onPause; when non-null, prepareUrlAndLoad reloads it instead of the argument URL, so a
   * recreated view resumes the last page.
   */
  var latestActiveUrl: String? = null

  /**
   * If a deepLinkUrl without "/webview" is supplied, "/webview" is inserted right after "/<webviewKey>", so
   * .../<webviewKey>/<articleId>/ becomes:
   * .../<webviewKey>/webview/<articleId>/
   *
   * If no deepLink is provided, the default link is returned.
   * If "/webview" is already in the deepLink, it is returned without changes.
   */
  protected open fun getCorrectWebViewLink(deepLinkUrl: String?, defaultLink: String): String =
    when {
      deepLinkUrl == null -> defaultLink
      !deepLinkUrl.contains("/webview") -> {
        val webviewKey = arguments?.getString(WEBVIEW_KEY)
        // Uses the first occurrence of "/<key>"; with no key, or the key absent, the URL comes
        // back unchanged.
        val keyPathIndex = if (webviewKey.isNullOrEmpty()) -1 else deepLinkUrl.indexOf("/$webviewKey")
        if (webviewKey.isNullOrEmpty() || keyPathIndex < 0) {
          deepLinkUrl
        } else {
          val endOfPlayVoetbalcenterPath = keyPathIndex + webviewKey.length + 1
          StringBuilder(deepLinkUrl).insert(endOfPlayVoetbalcenterPath, "/webview").toString()
        }
      }
      else -> deepLinkUrl
    }

  fun getDarkModeCompatibleUrl(url: String, appInDarkMode: Boolean): String {
    val urlWithoutTrailingSlash = if (url.endsWith("/")) url.dropLast(1) else url
    return try {
      if (urlWithoutTrailingSlash.contains("darkmode=")) {
        urlWithoutTrailingSlash
      } else {
        val darkModeUrlParam = if (appInDarkMode) "on" else "off"
        Uri
          .parse(urlWithoutTrailingSlash)
          .buildUpon()
          .appendQueryParameter("darkmode", darkModeUrlParam)
          .build()
          .toString()
      }
    } catch (e: Exception) {
      urlWithoutTrailingSlash
    }
  }

  protected open fun getFallbackUrl() = fallbackUrl

  /**
   * Returns true when a step back in the WebView history consumed the press; false leaves the back
   * handling to the caller.
   */
  open fun onBackPressed(): Boolean =
    binding.webview.run {
      if (canGoBack()) {
        goBack()
        return true
      }
      false
    }

  override fun onOptionsItemSelected(item: MenuItem) =
    if (item.itemId == android.R.id.home) {
      // The toolbar Up button walks back through the WebView history the same way.
      onBackPressed()
    } else {
      super.onOptionsItemSelected(item)
    }

  override fun onPause() {
    super.onPause()
    // Saved so the next prepareUrlAndLoad resumes this page rather than the argument URL.
    latestActiveUrl = binding.webview.url
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    MCDPGAmaliaVideoPlayerPool.instance.stopAllVideos()
    setHasOptionsMenu(true)
    binding.toolbarTitle.text = arguments?.getString(WEBVIEW_TITLE)
    (requireActivity() as? AppCompatActivity)?.run {
      setSupportActionBar(binding.toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setTitle(null)
    }

    val webView = binding.webview
    webView.webChromeClient = WebChromeClient()
    webView.settings.apply {
      javaScriptEnabled = true
      domStorageEnabled = true
    }

    val navController = NavHostFragment.findNavController(this)
    setWebViewClient(webView, navController, requireActivity() as AppCompatActivity) { isPageLoading ->
      if (this@WebviewFragment.view != null) {
        webView.visibility = pageLoadingToVisibility(!isPageLoading)
        binding.progressBar.visibility = pageLoadingToVisibility(isPageLoading)
      }
    }
    trackScreenInfo()
    // The client is installed before loading, so the first page's start and finish events already
    // drive the progress bar.
    prepareUrlAndLoad()
    forceDarkMode(webView)
  }

  open fun prepareUrlAndLoad() {
    val initialUrl = latestActiveUrl ?: getCorrectWebViewLink(arguments?.getString(WEBVIEW_URL), getFallbackUrl())
    val darkModeCompatibleUrl = getDarkModeCompatibleUrl(initialUrl, ThemeManager.isDarkModeEnabled())
    binding.webview.loadUrl(darkModeCompatibleUrl)
  }

  open fun setWebViewClient(webView: WebView, navController: NavController, context: AppCompatActivity, onPageLoading: (Boolean) -> Unit) {
    val navController = NavHostFragment.findNavController(this)
    val context = (requireActivity() as AppCompatActivity)
    webView.webViewClient = GenericWebClient(navController, context, onPageLoading = { isPageLoading ->
      if (view != null) {
        webView.visibility = pageLoadingToVisibility(!isPageLoading)
        binding.progressBar.visibility = pageLoadingToVisibility(isPageLoading)
      }
    })
  }

  private class GenericWebClient(
    val navController: NavController,
    val context: AppCompatActivity,
    val onPageLoading: (isPageLoading: Boolean) -> Unit
  ) : WebViewClientCompat() {

    /**
     * Receives the regex groupValues: index 0 is the whole match and index 1 the captured id. For
     * example, path "/x/~a12345/" gives ["~a12345", "12345"], so "12345" is both the only article
     * and the selected one.
     */
    private fun openArticleDetailScreen(articleIds: List<String>) {
      navController.navigate(
        R.id.article_detail_fragment,
        bundleOf(
          "articleIds" to arrayOf(articleIds[1]),
          "selectedArticleId" to articleIds[1]
        )
      )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      // Leave room at the bottom of the page.
      view?.loadUrl("javascript:document.body.style.marginBottom=\"60px\"; void 0")
      // Shows the WebView and hides the progress bar.
      onPageLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      onPageLoading(true)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      // Returning false lets the WebView itself load any URL containing "webview" anywhere.
      if (request.url?.toString()?.contains("webview") == true) {
        return false
      }

      // Try to see if we can open an article instead of just a url.
      request.url?.path
        ?.let { path ->
          val regex = "~v?a([a-zA-Z0-9]+)".toRegex()
          // On a match, the app navigates to the article screen; when nothing matches, the URL
          // opens in a custom tab.
          regex
            .find(path)
            ?.groupValues
            ?.takeIf { it.size > 1 }
            ?.let(::openArticleDetailScreen)
            ?: CustomTabsLauncher.openUrl(
              request.url.toString(),
              null,
              context.applicationContext,
            )
        }

      // True means the WebView never loads these URLs itself, even when the path was null and
      // nothing else opened.
      return true
    }
  }

  /**
   * Empty hook, called after the first load starts.
   */
  open fun forceDarkMode(webView: WebView) {
  }

  /**
   * True maps to VISIBLE and false to GONE, so callers pass the negated loading flag for the
   * WebView.
   */
  fun pageLoadingToVisibility(thisPageLoadingToVisibility: Boolean) =
    if (thisPageLoadingToVisibility) View.VISIBLE else View.GONE

  /**
   * No-op hook, called just before the URL is loaded.
   */
  protected open fun trackScreenInfo() = Unit

  /**
   * Argument keys read for the title, the deep-link URL and the path key used to insert
   * "/webview".
   */
  companion object {
    const val WEBVIEW_TITLE = "WEBVIEW_TITLE"
    const val WEBVIEW_KEY = "WEBVIEW_KEY"
    const val WEBVIEW_URL = "WEBVIEW_URL"
  }
}
