/*
 * Supplies one shared configurator for the BFF network client settings, whose invoke leaves the
 * builder exactly as it was received.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientSettings

internal class BffNetworkClientConfigurator : (AmaliaBffNetworkClientSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaBffNetworkClientSettings.Builder) = Unit

    companion object {
        val instance = BffNetworkClientConfigurator()
    }
}
