/*
 * Holds the dialog's chosen result as LiveData, so the activity can observe it while only the view
 * model can write it.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SsoLogoutWarningViewModel : ViewModel() {
    private val mutableLogoutDialogResult = MutableLiveData<SsoLogoutWarningResult>()
    val logoutDialogResult: LiveData<SsoLogoutWarningResult>
        get() = mutableLogoutDialogResult

    /**
     * Setting value requires the main thread.
     */
    fun setDiaLogResult(result: SsoLogoutWarningResult) {
        mutableLogoutDialogResult.value = result
    }
}
