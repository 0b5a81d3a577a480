package nl.garnolin.mcdpg.amalia.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * An image as the BFF sends it: its address and alternative text.
 */
@Parcelize
@Serializable
public data class Image(
    val url: String? = null,
    val alt: String? = null,
) : Parcelable, java.io.Serializable, Emittable {

    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "url" to url,
        "alt" to alt,
    )

    public enum class Density { LOW, MEDIUM, HIGH }

    /**
     * The address to load, asking for [width] pixels when one is given (and for [density] when
     * that is given too); empty when the image has none.
     */
    public fun buildUrl(width: Int = 0, density: Density? = null): String {
        val base = url.orEmpty()
        if (base.isEmpty() || width <= 0) return base
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("w", width.toString())
            .apply { density?.let { appendQueryParameter("density", it.name.lowercase()) } }
            .build()
            .toString()
    }
}
