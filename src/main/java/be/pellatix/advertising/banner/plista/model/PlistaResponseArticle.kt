/*
 * Holds one article entry from a Plista response; every field is nullable, so JSON nulls are
 * accepted.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

/**
 * Property names match the snake_case JSON keys because no SerialName overrides are given.
 */
@Serializable
internal data class PlistaResponseArticle(
    val category: String?,
    val img: String?,
    val object_id: String?,
    val text: String?,
    val title: String?,
    val tracking_url: String?,
    val published_at: Long?,
    val updated_at: Long?,
    val url: String?,
    val content_label: String?
)
