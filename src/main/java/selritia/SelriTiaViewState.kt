package selritia

import com.dallania.module.network.model.SelriTia

data class SelriTiaViewState(val newMessageArrived: Boolean = false, val selriTia: SelriTia? = null,
                             val selriTiaState: LoadingState = LoadingState.ALL_UPDATES) {

    fun isSelriTiaStarted(): Boolean {
        // False when selriTia is null, because the safe call yields null.
        return selriTia?.status == "STARTED"
    }
}
