package be.pellatix.advertising.banner.omsdk

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import ads.AdEvent
import ads.AdListener
import ads.AdvertisingManager
import ads.DefaultDpPixelConverter
import ads.DpPixelConverter
import be.pellatix.advertising.banner.omsdk.view.OpenMeasurementAd
import configuration.OpenMeasurementConfig
import ig.a_2
import ig.b_2
import ig.c_2
import ig.e_2
import ig.g_2
import ig.h_2
import ig.i_2
import java.net.URL
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import omid.OmidJsLoader
import scopes.DispatcherProvider
import scopes.ScopeProvider

class OpenMeasurementAdvertisingManager(
    private val scopeProvider: ScopeProvider = ScopeProvider,
    private val dispatchers: DispatcherProvider = DispatcherProvider,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) : AdvertisingManager<OpenMeasurementConfig, OpenMeasurementAd>(), LifecycleObserver {

    private var lifecycle: Lifecycle? = null
    private var adSession: a_2? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        // The reference is cleared afterwards, so a second call finds nothing to act on.
        adSession?.b()
        adSession = null
        lifecycle?.removeObserver(this)
    }


    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: OpenMeasurementConfig,
        listener: AdListener
    ): OpenMeasurementAd {

        // Registered so onDestroyed runs on ON_DESTROY; the lifecycle is kept so the observer can
        // be removed there.
        this.lifecycle = lifecycleOwner.lifecycle.apply { addObserver(this@OpenMeasurementAdvertisingManager) }
        val layout = OpenMeasurementAd.create(context)
        val webView = WebView(context)
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
        }

        webView.webViewClient = object : WebViewClient() {

            // Runs for every finished page load, so each one builds a new session and overwrites
            // the stored reference.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                createAdSession(
                    context,
                    view
                ).also { it.d() }
                    .also { adSession = it }
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Certificate errors are never accepted; the page load is cancelled, so no page
                // finishes and no session is created for it.
                handler.cancel()
            }
        }

        scopeProvider.scope(lifecycleOwner).launch(dispatchers.io()) {
            // Any failure while fetching reports LoadFailed on the main thread and yields null,
            // which skips HTML building and rendering.
            val ad = try {
                URL(config.url()).readText()
            } catch (e: Exception) {
                withContext(dispatchers.main()) {
                    listener.onEvent(AdEvent.Failure.LoadFailed)
                }
                null
            }
            ad?.let {
                buildHtml(context, it)
            }?.also {
                withContext(dispatchers.main()) {
                    // A null base URL resolves relative references against about:blank.
                    webView.loadDataWithBaseURL(
                        null,
                        it,
                        "text/html",
                        Charsets.UTF_8.name(),
                        null
                    )
                    // Reported as soon as the HTML is handed to the WebView, not when the page
                    // finishes; the width is whatever the view measures at that moment.
                    listener.onEvent(
                        AdEvent.Success.Rendered(
                            dpPixelConverter.pxToDp(context, webView.width),
                            config.size().height()
                        )
                    )
                }
            }
        }

        // Width fills the parent; height comes from the config in dp and is converted to pixels.
        layout.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpPixelConverter.dpToPx(context, config.size().height())))
        return layout
    }

    private fun createAdSession(context: Context, webView: WebView): a_2 {

        val customReferenceData: String? = null

        gg.a_2.a(context.applicationContext)

        val packageName = context.packageName
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        val adSessionConfiguration = b_2.a(
            e_2.DEFINED_BY_JAVASCRIPT,
            g_2.BEGIN_TO_RENDER,
            h_2.JAVASCRIPT,
            h_2.NONE,
            false
        )

        return i_2.a(packageName, versionName).let { partner ->
            c_2.a(partner, webView, null, customReferenceData)
                .let {
                    a_2.a(
                        adSessionConfiguration, it
                    )
                }
        }.also {
            it.c(webView)
        }
    }

    //    injects the OMID js into the webview HTML
    private fun buildHtml(context: Context, html: String): String = OmidJsLoader.getOmidJs(context).let {
        gg.b_2.a(it, html)
    }

    companion object {
        fun create() = OpenMeasurementAdvertisingManager()
    }
}
