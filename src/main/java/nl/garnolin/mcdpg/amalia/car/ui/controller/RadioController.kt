/*
 * Loads radio station sections and flattens them into one list of car media items, each labelled
 * with its section's title as header. A repository failure is returned unchanged. On success the
 * sections go to createMediaItems, which numbers the stations across all sections.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStationSection
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaRadioRepository
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class RadioController(
    private val radioRepository: AmaliaRadioRepository,
    private val carMediaItemFactory: CarMediaItemFactory
) {

    private fun createMediaItems(stationSections: List<AmaliaCarRadioStationSection>): List<MediaItem> {
        // Flattened only to get the total station count, which every item shares.
        val flatItems = stationSections.flatMap { it.stations }
        // Position of the station across all sections
        var index = 0
        // Sections and stations are walked in order and the counter is never reset, so sections of
        // 2 and 3 stations give indices 0 to 4, all with list size 5. The origin tag becomes radio
        // once the slash is removed.
        return stationSections.flatMap { section ->
            section.stations.map { station ->
                val clickArgs = AmaliaCarListItemClickArguments(
                    contentId = station.id,
                    index = index++,
                    originTag = "/radio".replace("/", ""),
                    totalListSize = flatItems.size
                )
                carMediaItemFactory.fromRadioStation(
                    header = section.title,
                    station = station,
                    listItemClickArguments = clickArgs
                )
            }
        }
    }

    suspend fun get(): AmaliaResult<List<MediaItem>> {
        val stationSectionsResult = radioRepository.getRadioStationSections()
        val sections = when (stationSectionsResult) {
            is AmaliaResult.Failure -> return stationSectionsResult
            is AmaliaResult.Success -> stationSectionsResult.value
        }
        return AmaliaResult.Success(createMediaItems(sections))
    }
}
