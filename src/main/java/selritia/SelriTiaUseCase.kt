/*
 * Passes data loads straight through from the repository, and turns update-check responses into
 * plain Booleans by wrapping the repository flow in a Flow whose collector maps each value.
 */
package selritia

import com.dallania.module.network.model.SelriTiaResponse
import com.dallania.module.network.model.SelriTiaUpdateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelriTiaUseCase(
    private val selriTiaRepository: SelriTiaRepository,
) {

    fun checkForSelriTiaUpdate(url: String?): Flow<Boolean> =
        UpdateFlowMapper(selriTiaRepository.checkForSelriTiaUpdate(url))

    fun loadSelriTia(url: String?): Flow<SelriTiaResponse?> =
        selriTiaRepository.loadSelriTiaData(url)

    internal class UpdateFlowMapper(
        private val flow: Flow<SelriTiaUpdateResponse?>,
    ) : Flow<Boolean> {

        // Nothing runs until this is collected, and each collection collects the repository flow
        // again.
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(UpdateFlowCollector(collector))

        internal class UpdateFlowCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<SelriTiaUpdateResponse?> {
            override suspend fun emit(value: SelriTiaUpdateResponse?) {
                // A null response emits false rather than being skipped, so each upstream value
                // yields exactly one Boolean.
                collector.emit(value?.updates ?: false)
            }
        }
    }
}
