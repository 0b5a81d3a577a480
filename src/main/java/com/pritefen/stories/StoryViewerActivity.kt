/*
 * Plays a sequence of web stories in a WebView, optionally with an ad page between them, once
 * privacy consent exists. start carries the opening URL and the ordered list. onCreate fills
 * storyUrlList, configures the WebView and calls loadStory, which either loads the story or shows
 * a consent dialog. After each page loads, StoryWebViewClient injects a message listener whose
 * events reach JsBridge, which hands completions to onStoryCompleted and ad results to onAdLoaded.
 * currentStoryUrl, adPending, countDownTimer and adDialog are shared by these callbacks and the
 * pause and resume handlers.
 */
package com.pritefen.stories

import analytics.Analytics
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import be.pellatix.android.news.mobilead.R
import com.pritefen.ConsentPrivacyActivity
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import app.remoteconfig.RemoteConfigUtils
import consent.ConsentManager
import databinding.StoryViewerBinding
import app.theming.ThemeManager
import startup.ActivityInitializer

class StoryViewerActivity : AppCompatActivity() {
    private val binding: StoryViewerBinding by lazy(LazyThreadSafetyMode.NONE) {
        StoryViewerBinding.inflate(layoutInflater)
    }
    private val analytics = Analytics
    private val storyUrlList = arrayListOf<String>()
    private var adDialog: AlertDialog? = null
    private var currentStoryUrl = ""
    private var adPending = false
    /**
     * Read once per activity from remote config. An empty or non-numeric value gives 0 seconds,
     * used both as the countdown length and as its first displayed number.
     */
    private val adTimeoutSeconds by lazy { RemoteConfigUtils.getString2("STORIES_ADS_TIMEOUT", "").toIntOrNull() ?: 0 }
    private var countDownTimer: StoryTimer? = null

    companion object {
        fun start(context: Context, urlList: List<String>, sectionName: String, url: String) {
            val intent = Intent(context, StoryViewerActivity::class.java).apply {
                putExtra("story_url", url)
                putExtra("section_name", sectionName)
                // The extra must be an ArrayList, so this cast fails at runtime for any other List
                // implementation passed in.
                putExtra("url_list", urlList as ArrayList<String>)
                // Required because the caller may pass a non-activity context such as the React
                // application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Registered as a field so it exists before the activity starts. When the consent screen
     * returns, loadStory runs again and re-checks consent instead of reading the result code.
     */
    private val storyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        loadStory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.configure(this)
        setContentView(binding.root)
        // A missing extra leaves the list empty, so loadNextStory closes the viewer after the
        // first story.
        intent.getStringArrayListExtra("url_list")?.also { storyUrlList.addAll(it) }
        setupWebView()
        loadStory()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Forwards to ConsentPrivacyActivity only when the viewer was opened with intent data;
        // otherwise it just finishes.
        openMainActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // The timer is cancelled, not paused, so a pending ad is resolved in onResume rather than
        // by resuming the count.
        countDownTimer?.cancel()
        adDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Re-shows the consent dialog dismissed in onPause. Its buttons clear adDialog, so a
        // dialog that was already answered is not shown again.
        adDialog?.show()
        if (adPending) {
            // Returning to the viewer while an ad is still pending skips straight to the next
            // story.
            advanceStory()
        }
    }

    private fun onAdLoaded(success: Boolean) {
        // JavaScript interface calls arrive off the UI thread, so view work is posted back to it.
        // The flag is the page's isEmpty value: true advances at once, and false starts the
        // countdown.
        runOnUiThread {
            if (success) {
                advanceStory()
            } else {
                startAdCountdown()
            }
        }
    }

    private fun onStoryCompleted(url: String) {
        runOnUiThread {
            // Remembered so the following story can still be found after an ad page replaces this
            // one.
            currentStoryUrl = url
            if (RemoteConfigUtils.getBoolean("FEATURE_STORIES_ADS", "disabled")) {
                loadAdPage()
            } else {
                loadNextStory(url)
            }
        }
    }

    private fun openMainActivity(activity: Activity, url: String? = null) {
        // A URL from a link, or data from a deep-link launch, starts ConsentPrivacyActivity as
        // ACTION_VIEW. With no URL, the new intent carries no data. The viewer finishes in every
        // case.
        if (intent.data != null || url != null) {
            val intent = Intent(activity, ConsentPrivacyActivity::class.java)
            url?.also { intent.data = Uri.parse(it) }
            intent.action = Intent.ACTION_VIEW
            activity.startActivity(intent)
        }
        finish()
    }

    private fun openPrivacyConsent() {
        storyLauncher.launch(PrivacyConsentTCF2Activity.createIntent(this, false))
    }

    private fun setupWebView() {
        binding.storiesWebView.webViewClient = StoryWebViewClient(this)
        binding.storiesWebView.webChromeClient = WebChromeClient()
        // The name "Android" must match the object that the script injected in onPageFinished
        // calls.
        binding.storiesWebView.addJavascriptInterface(JsBridge(this::onStoryCompleted, this::onAdLoaded), "Android")
        binding.storiesWebView.visibility = View.INVISIBLE
        binding.storiesWebView.settings.apply {
            javaScriptEnabled = true
            setSupportMultipleWindows(false)
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
            CookieManager.getInstance().setAcceptCookie(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.storiesWebView, true)
        }
    }

    private fun startAdCountdown() {
        // Each tick writes the remaining seconds into the countdown label, and finishing advances
        // to the next story.
        countDownTimer = StoryTimer(
            adTimeoutSeconds,
            ::advanceStory,
            { binding.adCountdown.text = it.toString() }
        ).apply {
            start()
        }
    }

    private fun advanceStory() {
        runOnUiThread {
            // Clearing adPending keeps onResume from advancing again, and cancelling the timer
            // stops it from calling advanceStory a second time.
            adPending = false
            binding.adCountdown.visibility = View.GONE
            countDownTimer?.cancel()
            loadNextStory(currentStoryUrl)
        }
    }

    private fun showUnavailableDialog() {
        AlertDialog.Builder(this).apply {
            // Not cancelable, so the user must choose: dismiss closes the viewer, and privacy
            // opens the consent screen through storyLauncher.
            setCancelable(false)
            setNegativeButton(R.string.dismiss) { _, _ -> adDialog = null; openMainActivity(this@StoryViewerActivity) }
            setPositiveButton(R.string.privacy) { _, _ -> adDialog = null; openPrivacyConsent() }
            setMessage(R.string.content_is_unavailable)
        }.create().apply {
            adDialog = this
        }.show()
    }

    class JsBridge(private val onStoryComplete: (url: String) -> Unit, private val onAdLoaded: (success: Boolean) -> Unit) {
        @JavascriptInterface
        fun onAdLoaded(success: Boolean) {
            onAdLoaded.invoke(success)
        }

        private var lastCompletedUrl = ""

        @JavascriptInterface
        fun onNewMessage(completedStoryUrl: String) {
            // Drops a message whose URL equals the previous one, so one completion advances only
            // once.
            if (completedStoryUrl != lastCompletedUrl) {
                lastCompletedUrl = completedStoryUrl
                onStoryComplete.invoke(completedStoryUrl.stripFragment())
            }
        }

        private fun String.stripFragment() = substringBefore("#")

    }

    private fun trackStoryOpened(url: String) {
        analytics.trackEvent("story_is_opened", hashMapOf<String, Any?>("url" to url))
    }

    class StoryWebViewClient(private val activity: StoryViewerActivity) : WebViewClient() {
        private fun showAppNotFoundToast(client: StoryWebViewClient?) {
            Toast.makeText(client?.activity, "App niet gevonden op uw apparaat", Toast.LENGTH_LONG).show()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs for every finished page, story or ad, so the listener is re-added to each new
            // page.
            activity.binding.storiesWebView.visibility = View.VISIBLE
            activity.binding.loadingIndicator.visibility = View.GONE
            // Forward the page's postMessage events to the "Android" JavaScript interface
            view?.loadUrl(
                ("javascript:" +
                        "(function() {" +
                        "    window.addEventListener('message',function(msg){" +
                        "       if (msg.data.dispatch==='next' && msg.data.msg==='story') {" +
                        "           Android.onNewMessage(msg.srcElement.location.href);" +
                        "       } else if (msg.data.event==='adLoaded') {" +
                        "           Android.onAdLoaded(msg.data.isEmpty);" +
                        "       }" +
                        "   });" +
                        "})();").trimIndent()
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            // Story pages stay in the WebView; other links are handled outside it
            return when {
                // Host matching uses contains, so any host holding this text, subdomains included,
                // stays in the WebView.
                uri.host?.contains("stories.news.example") == true -> false

                uri.host?.contains("paper.example") == true -> {
                    // Returning true stops the WebView from loading the link while the viewer
                    // hands the URL to ConsentPrivacyActivity and closes.
                    activity.openMainActivity(activity, url)
                    true
                }

                else -> {
                    openInCustomTab(url)
                    true
                }
            }
        }

        private fun openInCustomTab(url: String?) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(activity.applicationContext, R.color.primaryColor))
                .setShowTitle(true)
                .enableUrlBarHiding()
                .build()
            customTabsIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + activity.applicationContext.packageName)
            )
            try {
                customTabsIntent.launchUrl(activity, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                // When no app can open the link, known share schemes and URLs map to their app's
                // package so its Play Store page opens; anything else only gets a toast.
                val docsPackageName = when {
                    url?.contains("fb-messenger:") == true -> "com.facebook.orca"
                    url?.contains("whatsapp:") == true -> "com.whatsapp"
                    url?.contains("twitter.com/intent") == true -> "com.twitter.android"
                    url?.contains("linkedin.com/shareArticle?") == true -> "com.linkedin.android"
                    else -> ""
                }
                if (docsPackageName.isNotEmpty()) {
                    activity.apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$docsPackageName")))
                    }
                } else {
                    activity.runOnUiThread {
                        showAppNotFoundToast(this)
                    }
                }
            }
        }
    }

    private fun loadStory() {
        if (!ConsentManager.hasConsent()) {
            showUnavailableDialog()
        } else {
            (intent.getStringExtra("story_url") ?: intent.data?.toString())?.also {
                binding.storiesWebView.loadUrl(it)
            }
        }
    }

    private fun loadAdPage() {
        adPending = true
        val adUrl = RemoteConfigUtils.getString2("STORIES_ADS_URL", "")
        binding.adCountdown.apply {
            visibility = View.VISIBLE
            text = adTimeoutSeconds.toString()
        }
        binding.storiesWebView.loadUrl(
            adUrl + if (ThemeManager.isDarkModeEnabled()) "?darkmode" else ""
        )
    }

    private fun loadNextStory(currentUrl: String) {
        with(storyUrlList) {
            // indexOf gives -1 for a URL not in the list, so the first story loads. With the list
            // [a, b, c], current b loads c, and current c closes the viewer.
            val currentIndex = indexOf(currentUrl)
            if ((currentIndex + 1) < storyUrlList.size) {
                currentStoryUrl = get(currentIndex + 1)
                binding.storiesWebView.loadUrl(currentStoryUrl)
                trackStoryOpened(currentStoryUrl)
            } else {
                openMainActivity(this@StoryViewerActivity)
            }
        }
    }

    class StoryTimer(seconds: Int, private val onComplete: () -> Unit, private val onTick: (secondsRemaining: Int) -> Unit) :
            CountDownTimer(seconds * 1000L, 1000L) {
        /**
         * The displayed value comes from this counter, not from millisUntilFinished. It starts at
         * seconds and drops by one after each tick is reported.
         */
        private var remainingSeconds = seconds
        override fun onFinish() {
            onComplete()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTick.invoke(remainingSeconds)
            remainingSeconds--
        }
    }
}
