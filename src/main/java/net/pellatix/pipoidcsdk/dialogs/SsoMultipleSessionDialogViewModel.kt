/*
 * Holds the dialog's two outputs, the chosen session and the final result, as LiveData; it exposes
 * read-only views, and only the setters write.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.pellatix.pipoidcsdk.model.PipSession

class SsoMultipleSessionDialogViewModel : ViewModel() {
    private val mutableSsoMultipleSessionsDialogResult = MutableLiveData<SsoMultipleSessionsDialogResult>()
    val ssoMultipleSessionsDialogResult: LiveData<SsoMultipleSessionsDialogResult>
        get() = mutableSsoMultipleSessionsDialogResult

    private val mutableSelectedSession = MutableLiveData<PipSession>()
    val selectedSession: LiveData<PipSession>
        get() = mutableSelectedSession

    /**
     * The value is assigned with setValue, so it must be called on the main thread, and the
     * activity's observer reacts to it at once.
     */
    fun setMultipleSessionDialogResult(result: SsoMultipleSessionsDialogResult) {
        mutableSsoMultipleSessionsDialogResult.value = result
    }

    fun setSelectedSession(session: PipSession) {
        mutableSelectedSession.value = session
    }
}
