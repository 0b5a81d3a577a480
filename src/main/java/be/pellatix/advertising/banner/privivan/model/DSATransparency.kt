/*
 * Serializable pairing of a domain with its integer DSA parameter list.
 */
package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

@Serializable
data class DSATransparency(
    val domain: String,
    val dsaParams: ArrayList<Int>
){
}
