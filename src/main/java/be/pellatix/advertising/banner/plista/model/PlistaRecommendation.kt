/*
 * Groups required image dimensions, title and description lengths, and a language string.
 */
package be.pellatix.advertising.banner.plista.model

data class PlistaRecommendation(
        val imageWidth: Int,
        val imageHeight: Int,
        val titleLength: Int,
        val descriptionLength: Int,
        val language: String
)
