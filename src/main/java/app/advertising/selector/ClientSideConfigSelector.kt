package app.advertising.selector

import android.content.Context

/**
 * Picks the config of one ad slot from its static config (JSON text), the client's targeting and
 * the device.
 */
interface ClientSideConfigSelector<out Config> {
    fun select(context: Context, staticConfig: String, clientTargeting: Map<String, String>): Config
}
