/*
 * Receives the actions a paywall reports, e.g. on a button click.
 */
package com.pellatix.temptationsdk.domain

import com.pellatix.temptationsdk.data.model.Action

interface ActionDelegate {
    fun onActionEvent(action: Action)
}
