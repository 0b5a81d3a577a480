/*
 * Bundles a required object id with an optional content URL and three optional category lists.
 */
package be.pellatix.advertising.banner.plista.model

data class PlistaContext(
        val contentUrl: String?,
        val objectId: String,
        val appIABCategories: List<String>?,
        val sectionIABCategories: List<String>?,
        val pageIABCategories: List<String>?
)
