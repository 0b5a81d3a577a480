package nl.garnolin.mcdpg.amalia.car.data.model.radio

import kotlinx.serialization.Serializable

/**
 * The radio tab of the car, as the API sends it: its stations in sections.
 */
@Serializable
internal data class AmaliaCarRadio(
    val sections: List<AmaliaCarRadioStationSection> = emptyList(),
)
