/*
 * Turns a collector of booleans into a collector of favourite lists: each list is reduced to one
 * boolean by the use case's filterFavourite for this id.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.usecase

import kotlinx.coroutines.flow.FlowCollector
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

class FavouriteStateCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val useCase: GetFavouriteStateUseCase,
    private val id: String
) : FlowCollector<List<Favourite>> {
    override suspend fun emit(value: List<Favourite>) {
        collector.emit(useCase.filterFavourite(id, value))
    }
}
