package com.pellatix.temptationsdk.viewEngine.html

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate

/**
 * Drops every action; the default when the caller gives none.
 */
class DummyActionDelegate : ActionDelegate {
    override fun onActionEvent(action: Action) {}
}
