/*
 * Identifies the host app inside PlistaAdConfig by name, store URL, bundle and user agent.
 */
package be.pellatix.advertising.banner.plista.model

data class PlistaApp(
    val name: String,
    val storeUrl: String,
    val bundle: String,
    val userAgent: String,
)
