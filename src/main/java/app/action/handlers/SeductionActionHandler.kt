package app.action.handlers

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType

/*
 * Action handler that completes the seduction screen on login or register actions.
 */
class SeductionActionHandler(private val completeSeductionScreen: () -> Unit) : ActionHandler {
    override fun handle(action: Action) {
        when (action.type) {
            ActionType.login, ActionType.register -> {
                completeSeductionScreen.invoke()
            }

            else -> {}
        }
    }
}
