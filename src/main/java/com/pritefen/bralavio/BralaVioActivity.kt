/*
 * Hosts a Compose screen inside the app theme and records an analytics screen view each time the
 * activity is created. The screen gets the activity's view model, a BralaVioRepository as the
 * uploader and an IxreRixFileManager, both built from the application context. Closing the screen
 * finishes the activity. The companion start method opens the activity only when a remote config
 * flag is on.
 */
package com.pritefen.bralavio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import analytics2.AnalyticsService2
import app.ixrerix.IxreRixFileManager
import app.ixrerix.BralaVioScreen
import app.remoteconfig.RemoteConfigUtils
import com.pritefen.BaseActivity
import theme.AppTheme

class BralaVioActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes such as
     * rotation while the activity is recreated.
     */
    private val viewModel: BralaVioViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageView()
        setContent {
            AppTheme {
                BralaVioScreen(
                    onCloseScreen = { finish() },
                    bralaVioViewModel = viewModel,
                    ixreRixUploader = BralaVioRepository(applicationContext),
                    ixreRixFileManager = IxreRixFileManager(applicationContext)
                )
            }
        }
    }

    private fun trackPageView() {
        val page = hashMapOf<String, Any?>(
            "page_type" to "other",
            "page_screen_name" to "report_news",
            "page_navpath" to "|BralaVio|",
            "page_category" to "report_news"
        )
        AnalyticsService2.trackScreen(page, applicationContext)
    }

    companion object {
        /**
         * Start the [BralaVioActivity] from any [Context] such as an [Activity] or [Application]
         */
        fun start(context: Context) {
            if (RemoteConfigUtils.getBoolean("FEATURE_REPORT_NEWS_SCREEN", "disabled")) {
                val intent = Intent(context, BralaVioActivity::class.java)
                // NEW_TASK is needed because start may receive an Application context, which
                // cannot launch an activity without this flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }
}
