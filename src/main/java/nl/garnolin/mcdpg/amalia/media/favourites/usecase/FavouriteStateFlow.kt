/*
 * Presents a flow of favourite lists as a flow of booleans for one id. Collecting it collects the
 * source flow through a FavouriteStateCollector, so each list yields one boolean.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

class FavouriteStateFlow(
    private val flow: Flow<List<Favourite>>,
    private val useCase: GetFavouriteStateUseCase,
    private val id: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FavouriteStateCollector<Boolean>(collector, useCase, id))
    }
}
