package nl.garnolin.mcdpg.amalia.common.data.deviceid

import java.util.UUID

/**
 * Makes the id that the SDK keeps for this installation (AmaliaDeviceIdProvider stores it).
 */
internal class AmaliaDeviceIdGenerator {
    fun generateNewDeviceId(): String = UUID.randomUUID().toString()
}
