/*
 * Holds the dialog's outcome. The popup writes it through setResult, and the activity observes the
 * read-only LiveData view.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SsoSingleSessionDialogViewModel : ViewModel() {

    private val mutableSsoSingleSessionDialogResult = MutableLiveData<SsoSingleSessionDialogResult>()
    val ssoSingleSessionDialogResult: LiveData<SsoSingleSessionDialogResult> = mutableSsoSingleSessionDialogResult

    /**
     * This assigns value directly, so it must be called on the main thread.
     */
    fun setResult(result: SsoSingleSessionDialogResult) {
        mutableSsoSingleSessionDialogResult.value = result
    }
}
