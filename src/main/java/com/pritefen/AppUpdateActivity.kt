package com.pritefen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import app.view.MainViewModel
import com.google.android.play.core.install.InstallState
import kotlin.system.exitProcess

/**
 * Update checks are driven by force-update events from the view model.
 */
abstract class AppUpdateActivity : ManagedComponentActivity() {

    val viewModel: MainViewModel by viewModels()

    private val appUpdateManager by lazy {
        t8.c_2.a(this)
    }

    private val installStateListener = w8.a_2 { installState: InstallState ->
        if (installState.c() == 11) {
            appUpdateManager.c()
        }
    }

    /**
     * If the lookup fails, a forced check shows a dialog that sends the user to the store listing;
     * a non-forced check does nothing.
     */
    private fun checkForUpdate(forceUpdate: Boolean) {
        appUpdateManager.d().c { task ->
            if (task.r()) {
                val appUpdateInfo = task.n()!!

                handleUpdateInfo(appUpdateInfo, forceUpdate)
            } else {
                showForcedUpdateDialog(forceUpdate)
            }
        }
    }

    private fun handleUpdateInfo(appUpdateInfo: t8.a_2, forceUpdate: Boolean) {
        // A forced update uses mode 1 with the immediate request code. Otherwise mode 0 is used
        // only when a() is non-null and at least 14.
        if (forceUpdate && appUpdateInfo.c(1))
            startUpdateFlow(REQ_CODE_VERSION_UPDATE_IMMEDIATE, appUpdateInfo, 1)
        else if (appUpdateInfo.c(0) && appUpdateInfo.a() != null && (appUpdateInfo.a() ?: 0) >= 14)
            startUpdateFlow(REQ_CODE_VERSION_UPDATE_FLEXIBLE, appUpdateInfo, 0)
    }

    private fun openPlayStore() {
        startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
            }
        )
    }

    private fun startUpdateFlow(requestCode: Int, infoExists: t8.a_2, t: Int) {
        appUpdateManager.e(
            infoExists,
            t,
            this,
            requestCode
        )
    }

    private fun showForcedUpdateDialog(forceUpdate: Boolean) {
        if(forceUpdate) {
            androidx.appcompat.app.c_2.a_2(this).apply {
                b(false)
                m(R.string.unable_to_fetch_config)
                setPositiveButton(android.R.string.ok) { _, _ -> openPlayStore() }
            }.create().show()
        }
    }

    fun observeViewModel() {
        viewModel.getForceUpdateEvents().observe(this) {
            // A null event counts as not forced.
            checkForUpdate(it ?: false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Leaving the immediate flow without RESULT_OK finishes the activity and exits the process
        // with status 1.
        if (requestCode == REQ_CODE_VERSION_UPDATE_IMMEDIATE && resultCode != Activity.RESULT_OK) {
            finish()
            exitProcess(1)
        }
    }

    /**
     * The listener is only registered while the activity is resumed.
     */
    override fun onPause() {
        super.onPause()
        appUpdateManager.b(installStateListener)
    }

    override fun onResume() {
        super.onResume()
        appUpdateManager.a(installStateListener)
        // Covers state 11 being reached while the listener was unregistered.
        appUpdateManager.d().g { appUpdateInfo ->
            if (appUpdateInfo.b() == 11) {
                appUpdateManager.c()
            }
        }
    }

    private companion object {
        private const val REQ_CODE_VERSION_UPDATE_FLEXIBLE = 1002
        private const val REQ_CODE_VERSION_UPDATE_IMMEDIATE = 1001
    }
}
