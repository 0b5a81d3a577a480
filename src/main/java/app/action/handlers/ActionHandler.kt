/*
 * Contract for anything that reacts to a paywall Action.
 */
package app.action.handlers

import com.pellatix.temptationsdk.data.model.Action

interface ActionHandler {
    fun handle(action: Action)
}
