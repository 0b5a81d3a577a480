package nl.garnolin.mcdpg.amalia.car.data.model.radio

import kotlinx.serialization.Serializable

/**
 * A radio station the car can play: its id, name, logo and live stream.
 */
@Serializable
data class AmaliaCarRadioStation(
    val id: String,
    val name: String,
    val thumbnail: String? = null,
    val streamUrl: String? = null,
)
