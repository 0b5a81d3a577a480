/*
 * A GridLayout that routes its events out through delegates the host may set. Analytics events go
 * into a store-and-forward delegate whose output is whichever analyticsDelegate is set. Action and
 * focus events are passed straight on and are dropped when no delegate is set.
 */
package com.pellatix.temptationsdk.data.model

import android.content.Context
import android.view.View
import android.widget.GridLayout
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate

class TemptationView(context: Context) : GridLayout(context) {
    // Internal Delegates
    internal val storeAndForwardAnalyticsDelegate = StoreAndForwardAnalyticsDelegate()

    //Delegates
    var analyticsDelegate: AnalyticsDelegate? = null
        set(value) {
            field = value
            // Hands the new value, which may be null, to the store-and-forward delegate, so the
            // analytics output changes together with this property.
            storeAndForwardAnalyticsDelegate.setOutputAnalyticsDelegate(field)
        }

    var actionDelegate: ActionDelegate? = null

    var focusDelegate: FocusDelegate? = null

    /**
     * Internal code reports to this object instead of to analyticsDelegate, so every analytics
     * event passes through storeAndForwardAnalyticsDelegate first.
     */
    internal var internalAnalyticsDelegate: AnalyticsDelegate =
        object : AnalyticsDelegate {
            override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, Any>>) {
                storeAndForwardAnalyticsDelegate.onAnalyticsEvent(
                    analyticsEvent
                )
            }
        }

    internal var internalActionDelegate: ActionDelegate =
        object : ActionDelegate {
            override fun onActionEvent(action: Action) {
                // The public delegate is read on each event, so a delegate set later takes effect
                // at once.
                actionDelegate?.onActionEvent(action)
            }
        }

    internal var internalFocusDelegate: FocusDelegate =
        object : FocusDelegate {
            override fun onFocusUpdate(view: View, focused: Boolean) {
                focusDelegate?.onFocusUpdate(view, focused)
            }
        }
}
