package app.sections.menu

import app.network.SectionsMenuApi
import com.dallania.module.network.model.SectionsMenuItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Provides the sections menu items. They are fetched from the network
 * only while nothing is cached; afterwards the cached items are emitted.
 */
class SectionsMenuRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val sectionsMenuNetworkService: SectionsMenuApi
) : SectionsMenuRepository {

    private val cachedMenuItems = arrayListOf<SectionsMenuItem>()

    override val sectionsMenuData: Flow<List<SectionsMenuItem>>
        get() = flow {
            // An empty cache, including after an empty response, makes every collection fetch
            // again.
            val cached = synchronized(cachedMenuItems) { cachedMenuItems.toList() }
            if (cached.isNotEmpty()) {
                // A snapshot of the cache is emitted, not the list itself.
                emit(cached)
            } else {
                // A failing call throws to the collector before the cache is touched.
                val data = sectionsMenuNetworkService.getSectionsMenu()
                emit(synchronized(cachedMenuItems) {
                    cachedMenuItems.clear()
                    cachedMenuItems.addAll(data.items)
                    cachedMenuItems.toList()
                })
            }
        }.flowOn(dispatcher)
}
