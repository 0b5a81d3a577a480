package nl.garnolin.mcdpg.amalia.destination.video.data.model

import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingData

/**
 * Immutable model containing the data of a loadable list.
 *
 * @property header Optional section header of the list.
 * @property itemFlow [Flow] of the list items.
 */
data class AmaliaVideoLoadableListData(
    val header: AmaliaVideoHeaderData?,
    val itemFlow: Flow<PagingData<AmaliaVideoTileComponent>>,
) : AmaliaVideoWidgetComponent
