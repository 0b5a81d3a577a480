/*
 * Wires in-app updates to a view model flag: observeViewModel passes each forceUpdate value to
 * checkForUpdate. That method fetches update info and starts an immediate flow when the update is
 * forced, or a flexible flow when the installed version is stale enough. If the fetch fails during
 * a forced update, a dialog that cannot be dismissed sends the user to the store listing. A
 * listener registered in onResume and removed in onPause calls completeUpdate on status 11. A
 * refused immediate update ends the process.
 */
package com.pritefen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import app.view.MainViewModel
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlin.system.exitProcess

abstract class AppUpdateActivity : ManagedComponentActivity() {

    val viewModel: MainViewModel by viewModels()

    /**
     * Created on first use, so the update manager is not built until a check or onResume needs it.
     */
    private val appUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    private val installStateListener = InstallStateUpdatedListener { installState: InstallState ->
        if (installState.installStatus() == 11) {
            appUpdateManager.completeUpdate()
        }
    }

    private fun checkForUpdate(forceUpdate: Boolean) {
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val appUpdateInfo = task.result!!

                handleUpdateInfo(appUpdateInfo, forceUpdate)
            } else {
                showForcedUpdateDialog(forceUpdate)
            }
        }
    }

    /**
     * Example: when the update is forced and mode 1 is allowed, the immediate flow starts. When it
     * is forced but mode 1 is not allowed, the staleness test runs instead. With 20 stale days the
     * flexible flow starts; with 13 days or null nothing happens.
     */
    private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo, forceUpdate: Boolean) {
        // A forced update uses mode 1 with the immediate request code. Otherwise mode 0 is used
        // only when the client version staleness is known and at least 14 days.
        if (forceUpdate && appUpdateInfo.isUpdateTypeAllowed(1))
            startUpdateFlow(REQ_CODE_VERSION_UPDATE_IMMEDIATE, appUpdateInfo, 1)
        else if (appUpdateInfo.isUpdateTypeAllowed(0) && appUpdateInfo.clientVersionStalenessDays() != null && (appUpdateInfo.clientVersionStalenessDays() ?: 0) >= 14)
            startUpdateFlow(REQ_CODE_VERSION_UPDATE_FLEXIBLE, appUpdateInfo, 0)
    }

    private fun openPlayStore() {
        startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
            }
        )
    }

    private fun startUpdateFlow(requestCode: Int, infoExists: AppUpdateInfo, t: Int) {
        appUpdateManager.startUpdateFlowForResult(
            infoExists,
            t,
            this,
            requestCode
        )
    }

    /**
     * Only forced checks react to a failed fetch, and this dialog cannot be dismissed by back or
     * by touching outside it.
     */
    private fun showForcedUpdateDialog(forceUpdate: Boolean) {
        if(forceUpdate) {
            AlertDialog.Builder(this).apply {
                setCancelable(false)
                setMessage(R.string.unable_to_fetch_config)
                setPositiveButton(android.R.string.ok) { _, _ -> openPlayStore() }
            }.create().show()
        }
    }

    fun observeViewModel() {
        viewModel.forceUpdate.observe(this) {
            checkForUpdate(it ?: false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the immediate flow is enforced: any result other than RESULT_OK finishes the
        // activity and exits the process with status 1. Flexible flow results are ignored.
        if (requestCode == REQ_CODE_VERSION_UPDATE_IMMEDIATE && resultCode != Activity.RESULT_OK) {
            finish()
            exitProcess(1)
        }
    }

    override fun onPause() {
        super.onPause()
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun onResume() {
        super.onResume()
        appUpdateManager.registerListener(installStateListener)
        // The listener is off while paused, so this one-off read catches status 11 if it was
        // reached in the meantime.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == 11) {
                appUpdateManager.completeUpdate()
            }
        }
    }

    private companion object {
        private const val REQ_CODE_VERSION_UPDATE_FLEXIBLE = 1002
        private const val REQ_CODE_VERSION_UPDATE_IMMEDIATE = 1001
    }
}
