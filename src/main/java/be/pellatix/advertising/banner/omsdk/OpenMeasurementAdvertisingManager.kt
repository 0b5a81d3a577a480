/*
 * Fetches a banner creative's HTML, passes it through buildHtml with the script from OmidJsLoader,
 * and renders the result in a WebView inside an OpenMeasurementAd layout. The network read runs on
 * the IO dispatcher, and the WebView and listener calls run on the main dispatcher. Every finished
 * page load builds a new a_2 through createAdSession and keeps it in adSession. When the lifecycle
 * given to load reaches ON_DESTROY, b() is called on that object, the reference is dropped, and
 * the manager unregisters itself.
 */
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
import app.ads.AdListener
import app.ads.BannerAdapter
import app.ads.DimensionConverterDefaults as DefaultDpPixelConverter
import app.ads.DimensionConverter as DpPixelConverter
import app.coroutines.AppDispatchers as DispatcherProvider
import app.coroutines.LifecycleScopes as ScopeProvider
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.omsdk.view.OpenMeasurementAd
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
import openmeasurement.OpenMeasurementAdConfig

internal class OpenMeasurementAdvertisingManager(
    private val scopeProvider: ScopeProvider = ScopeProvider,
    private val dispatchers: DispatcherProvider = DispatcherProvider,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) : BannerAdapter<OpenMeasurementAdConfig, OpenMeasurementAd>(), LifecycleObserver {

    /**
     * Set by load so onDestroyed can unregister; a second load call overwrites it with the newer
     * owner's lifecycle.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Holds only the object from the most recent onPageFinished; null before the first page
     * finishes and after destroy.
     */
    private var adSession: a_2? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        adSession?.b()
        adSession = null
        lifecycle?.removeObserver(this)
    }


    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: OpenMeasurementAdConfig,
        listener: AdListener,
        identifier: String?,
    ): OpenMeasurementAd {

        // The observer is registered before the fetch starts, so a destroy that happens while the
        // creative is still downloading still reaches onDestroyed.
        this.lifecycle = lifecycleOwner.lifecycle.apply { addObserver(this@OpenMeasurementAdvertisingManager) }
        val layout = OpenMeasurementAd.create(context)
        val webView = WebView(context)
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
        }

        webView.webViewClient = object : WebViewClient() {

            // Runs for every finished page load, so each one finishes any previous session and
            // builds a new one in its place.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                adSession?.b()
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
                // Cancelling stops the load of a page whose certificate failed, so no
                // onPageFinished session is created for it.
                handler.cancel()
            }
        }

        // URL.readText blocks, hence the IO dispatcher; every WebView and listener call below
        // switches to the main dispatcher because WebView must be used on its UI thread.
        scopeProvider.lifecycleScopeOf(lifecycleOwner).launch(dispatchers.ioDispatcher) {
            // Any failure while fetching reports NetworkError on the main thread and yields null,
            // which skips HTML building and rendering.
            val ad = try {
                // Reads the whole response body as one string, decoded as UTF-8 by default.
                URL(config.creativeUrl).readText()
            } catch (e: Exception) {
                withContext(dispatchers.mainDispatcher) {
                    listener.onAdEvent(AdEvent2.AdError.NetworkError)
                }
                null
            }
            ad?.let {
                // buildHtml still runs on the IO dispatcher here.
                buildHtml(context, it)
            }?.also {
                withContext(dispatchers.mainDispatcher) {
                    webView.loadDataWithBaseURL(
                        null,
                        it,
                        "text/html",
                        Charsets.UTF_8.name(),
                        null
                    )
                    // The width is read at the moment the HTML is handed over, not after it has
                    // rendered. The height is the configured default, not a measured value.
                    listener.onAdEvent(
                        AdEvent2.AdUiEvent.AdSizeChanged(
                            dpPixelConverter.toDp(context, webView.width),
                            config.adUx.defaultContainerHeight
                        )
                    )
                }
            }
        }

        // The WebView is attached right away, so the layout is returned before any content
        // arrives. Its width fills the parent, and its height is the configured dp value converted
        // to pixels.
        layout.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpPixelConverter.toPx(context, config.adUx.defaultContainerHeight)))
        return layout
    }

    /**
     * Calls gg.a_2.a with the application context on every page load, then passes package name and
     * versionName to i_2.a, and builds through c_2.a and a_2.a. It calls c(webView) on the result
     * before returning; onPageFinished calls d() only after that.
     */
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
        /**
         * Uses every constructor default, so the real scope, dispatcher and converter providers
         * apply.
         */
        fun create() = OpenMeasurementAdvertisingManager()
    }
}
