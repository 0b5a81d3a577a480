/*
 * Hosts a JavaScript-enabled WebView for ad HTML inside a LinearLayout and ties a session object
 * from the L9 classes to each loaded page. The view registers itself as a lifecycle observer when
 * it is constructed. On every onPageFinished it calls b() on the previous session, then creates a
 * new one, calls d() on it and stores it. onDestroy calls b() on the current session and
 * unregisters from the lifecycle, so no later lifecycle callbacks reach the view.
 */
package ads.webview

import L9.b_2
import L9.c_2
import L9.e_2
import L9.g_2
import L9.i_2
import L9.j_2
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.DimensionConverter

class AdSessionView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    height: Int,
    dpPixelConverter: DimensionConverter,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    //attach a lifecycle, observing this view

    private var lifecycle: Lifecycle? = lifecycleOwner.lifecycle.apply {
        // Registered during construction, so the owner's lifecycle events reach this view from the
        // start; onDestroy removes it.
        addObserver(this@AdSessionView)
    }

    private val webView: WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                adSession?.b()
                val session = createAdSession(context, view)
                session.d()
                adSession = session
            }
        }
    }

    init {
        // The height is passed through dpPixelConverter.toDp before it is used as the WebView's
        // layout height; the width fills the parent.
        addView(
            webView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpPixelConverter.toDp(context, height)
            )
        )
    }

    fun loadHtml(html: String) {
        // A null base URL gives the page an about:blank origin; the HTML is read as UTF-8.
        webView.loadDataWithBaseURL(
            null, html, "text/html", Charsets.UTF_8.name(), null
        );
    }

    private var adSession: L9.a_2? = null
    override fun onDestroy(owner: LifecycleOwner) {
        adSession?.b()
        adSession = null
        // After the first call both fields are null, so a repeated onDestroy has no further
        // effect.
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    private fun createAdSession(context: Context, webView: WebView): L9.a_2 {
        K9.a_2.a(context.applicationContext)
        val appName = context.packageName
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val config = b_2.a(
            e_2.DEFINED_BY_JAVASCRIPT,
            g_2.BEGIN_TO_RENDER,
            i_2.JAVASCRIPT,
            i_2.NONE,
            false
        )
        val adPartner = j_2.a(appName, appVersion)
        // This local shadows the context parameter, which is not used after this point.
        val context = c_2.a(adPartner, webView, null, null)
        val adSession = L9.a_2.a(config, context)
        adSession.c(webView)
        return adSession
    }

    companion object {
        fun createView(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            height: Int,
            dpPixelConverter: DimensionConverter
        ): AdSessionView {
            return AdSessionView(
                context,
                lifecycleOwner,
                height,
                dpPixelConverter
            )
        }
    }
}
