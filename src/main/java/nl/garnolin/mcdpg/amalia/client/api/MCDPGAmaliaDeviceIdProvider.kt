/*
 * Gives client code the device id by reading it from the injected AmaliaDeviceIdProvider on every
 * access, so no value is cached here.
 */
package nl.garnolin.mcdpg.amalia.client.api

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

class MCDPGAmaliaDeviceIdProvider(private val deviceIdProvider: AmaliaDeviceIdProvider) {
    val deviceId: String
        get() = deviceIdProvider.deviceId

    companion object {
        /**
         * This is resolved from Koin on first read and then kept, so Koin must be set up before
         * then.
         */
        val instance: MCDPGAmaliaDeviceIdProvider by lazy {
            AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<MCDPGAmaliaDeviceIdProvider>()
        }
    }
}
