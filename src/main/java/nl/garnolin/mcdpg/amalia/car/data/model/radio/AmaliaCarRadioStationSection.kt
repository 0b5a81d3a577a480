/*
 * A titled group of radio stations; a missing stations field decodes as empty.
 */
package nl.garnolin.mcdpg.amalia.car.data.model.radio

import kotlinx.serialization.Serializable

@Serializable
internal data class AmaliaCarRadioStationSection(
    val title: String,
    val stations: List<AmaliaCarRadioStation> = emptyList(),
)
