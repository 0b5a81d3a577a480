// Stand-in for the Lorrovia in-app feedback SDK (not served; its forms and campaigns live on the
// vendor's form service, which can't be had): it starts and keeps its settings, but loads no form
// (every load reports failure), and triggers no campaign for the events it is sent.
package com.lorrovia.sdk.ubform

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object Lorrovia {
    var customVariables: Map<String, Any>
        get() = LorroviaInternal.b().p().toMap()
        set(value) {
            LorroviaInternal.b().p().apply { clear(); putAll(value) }
        }
    var debugEnabled: Boolean = false
    var submitTelemetryData: Boolean = true
    var defaultNavigationButtonsVisible: Boolean = true
        private set
    var fragmentManager: FragmentManager? = null
        private set

    /** Emits when a shown form is closed; with no form ever shown, it never emits. */
    val sharedFlowClosingForm: SharedFlow<Unit> = MutableSharedFlow()

    fun initialize(context: Context, appId: String?, httpClient: Any?, callback: LorroviaReadyCallback?) {
        callback?.onLorroviaInitialized()
    }

    fun setDefaultNavigationButtonsVisibility(visible: Boolean) {
        defaultNavigationButtonsVisible = visible
    }

    fun sendEvent(context: Context, event: String) {}

    fun loadFeedbackForm(formId: String, screenshot: Any?, theme: Any?, callback: FormLoadCallback) {
        callback.formLoadFail()
    }

    fun updateFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }
}

fun interface LorroviaReadyCallback {
    fun onLorroviaInitialized()
}

interface FormLoadCallback {
    fun formLoadFail()
    fun mainButtonTextUpdated(text: String)
    fun formLoadSuccess(form: FormClient)
}

/** A loaded feedback form, shown through its fragment. */
class FormClient(val fragment: Fragment)
