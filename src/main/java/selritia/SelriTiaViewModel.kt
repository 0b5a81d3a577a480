package selritia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallania.module.network.model.SelriTia
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class SelriTiaViewModel(private val selriTiaUseCase: SelriTiaUseCase) : ViewModel() {

    private val state = MutableStateFlow(SelriTiaViewState())

    private var selriTiaType = SelriTiaType.NORMAL

    /**
     * Each call starts a new collection in viewModelScope, so repeated calls run checks side by
     * side. A missing selriTia passes a null URL.
     */
    fun checkForNewMessagesArrival() {
        selriTiaUseCase.checkForSelriTiaUpdate(state.value.selriTia?.updatesUrl)
            .onEach { newMessageArrived ->
                if (state.value.newMessageArrived != newMessageArrived) {
                    state.update { it.copy(newMessageArrived = newMessageArrived) }
                }
            }
            .catch { it.printStackTrace() }
            .launchIn(viewModelScope)
    }

    fun getState(): StateFlow<SelriTiaViewState> = state.asStateFlow()


    fun getSelriTiaType(): SelriTiaType {
        return selriTiaType
    }

    fun initialize(initialSelriTia:SelriTia){
        // Keeps a selriTia that is already set, so later-loaded data is not replaced by the
        // initial one.
        if (state.value.selriTia == null) {
            state.update { it.copy(selriTia = initialSelriTia) }
        }
        // Recomputed on every call, even when the earlier selriTia is kept.
        selriTiaType =
            if (initialSelriTia.type == "NORMAL") SelriTiaType.NORMAL else SelriTiaType.FOOTBALL
    }

    fun updateSelriTiaState(loadingState: LoadingState) {
        // The URL is read from the current selriTia when this is called, not when the flow runs.
        selriTiaUseCase.loadSelriTia(
            when (loadingState) {
                LoadingState.LOAD_MORE -> state.value.selriTia?.loadMoreUrl
                LoadingState.IMPORTANT_UPDATES -> state.value.selriTia?.highlightsUrl
                LoadingState.SELF_UPDATE -> state.value.selriTia?.selfUrl
                LoadingState.ALL_UPDATES -> state.value.selriTia?.selfUrl
            }
        ).onStart {
            // Clears the new-message flag before the request starts.
            state.update { it.copy(newMessageArrived = false) }
        }
            .onEach {
                // A null response or null selriTia leaves state, including selriTiaState,
                // unchanged.
                it?.selriTia?.let { selriTia ->
                    state.update {
                        it.copy(
                            selriTia = selriTia,
                            selriTiaState = loadingState
                        )
                    }
                }
            }
            .catch { it.printStackTrace() }.launchIn(viewModelScope)

    }


}
