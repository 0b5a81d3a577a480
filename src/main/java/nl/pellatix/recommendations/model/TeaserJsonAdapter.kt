/*
 * Converts Teaser to and from JSON. fromJson matches each key against a fixed option list and
 * keeps the values in locals. It then builds a Teaser either directly or through a cached
 * reflective constructor, depending on whether brandInfo appeared. The other five fields are
 * required and non-null, while brandInfo is optional and may be null. toJson writes all six keys
 * in a fixed order.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TeaserJsonAdapter(moshi: Moshi) : JsonAdapter<Teaser>() {
    /**
     * This order sets the index that selectName returns, and the when branches in fromJson rely on
     * those indexes, so reordering here means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brand",
        "shortId",
        "hl1",
        "image",
        "context",
        "brandInfo"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "brand"
    )
    private val imageStyleAdapter: JsonAdapter<ImageStyle> = moshi.adapter<ImageStyle>(
        ImageStyle::class.java,
        emptySet(),
        "image"
    )
    private val nullableBrandAdapter: JsonAdapter<Brand?> = moshi.adapter<Brand?>(
        Brand::class.java,
        emptySet(),
        "brandInfo"
    )

    /**
     * Holds the defaults constructor once it has been looked up. It is volatile so other threads
     * see the stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Teaser>? = null

    override fun fromJson(reader: JsonReader): Teaser? {
        reader.beginObject()
        var brand: String? = null
        var shortId: String? = null
        var hl1: String? = null
        var image: ImageStyle? = null
        var context: String? = null
        var brandPropInfo: Brand? = null
        // Bit 5 (0x20) stands for brandInfo, parameter index 5. Starting at -1 leaves that bit
        // set, which means brandInfo takes its default.
        var mask = -1
        loop@ while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and unknown keys (-1) are skipped
            // together with their value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brand = stringAdapter.fromJson(reader)
                    if (brand == null) {
                        // An explicit null for a required field fails here, before any object is
                        // built.
                        throw Util.unexpectedNull("brand", "brand", reader)
                    }
                }
                1 -> {
                    shortId = stringAdapter.fromJson(reader)
                    if (shortId == null) {
                        throw Util.unexpectedNull("shortId", "shortId", reader)
                    }
                }
                2 -> {
                    hl1 = stringAdapter.fromJson(reader)
                    if (hl1 == null) {
                        throw Util.unexpectedNull("hl1", "hl1", reader)
                    }
                }
                3 -> {
                    image = imageStyleAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                }
                4 -> {
                    context = stringAdapter.fromJson(reader)
                    if (context == null) {
                        throw Util.unexpectedNull("context", "context", reader)
                    }
                }
                5 -> {
                    brandPropInfo = nullableBrandAdapter.fromJson(reader)
                    // Clearing bit 5 records that brandInfo was present, even as an explicit null,
                    // so mask goes from -1 to 0xffffffdf.
                    mask = mask and 0xffffffdf.toInt()
                    continue@loop
                }
            }
        }
        reader.endObject()
        run {
            // For example, input ending in "brandInfo":null leaves mask at 0xffffffdf, so the
            // plain constructor gets brandInfo = null. When the key is absent, mask stays at -1
            // and control falls through to the reflective path below.
            if (mask == 0xffffffdf.toInt()) {
                // Non-null value `brand` was initialized with param index 0
                // Non-null value `shortId` was initialized with param index 1
                // Non-null value `hl1` was initialized with param index 2
                // Non-null value `image` was initialized with param index 3
                // Non-null value `context` was initialized with param index 4
                return Teaser(
                    brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
                    shortId = shortId ?: throw Util.missingProperty("shortId", "shortId", reader),
                    hl1 = hl1 ?: throw Util.missingProperty("hl1", "hl1", reader),
                    image = image ?: throw Util.missingProperty("image", "image", reader),
                    context = context ?: throw Util.missingProperty("context", "context", reader),
                    brandInfo = brandPropInfo
                )
            }
            // Copying to a local means the volatile field is read only once.
            val localConstructor: Constructor<Teaser>? = this.constructorRef
            val constructor: Constructor<Teaser>? = localConstructor
                ?: Teaser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ImageStyle::class.java,
                    String::class.java,
                    Brand::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With bit 5 set in the mask, the constructor uses brandInfo's declared default of
            // null, and the trailing null fills the marker parameter. Missing required keys still
            // fail here through missingProperty.
            return constructor!!.newInstance(
                brand ?: throw Util.missingProperty("brand", "brand", reader),
                shortId ?: throw Util.missingProperty("shortId", "shortId", reader),
                hl1 ?: throw Util.missingProperty("hl1", "hl1", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                context ?: throw Util.missingProperty("context", "context", reader),
                brandPropInfo, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Teaser?) {
        if (value == null) {
            // Null is refused, so callers that need null support wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("shortId")
        stringAdapter.toJson(writer, value.shortId)
        writer.name("hl1")
        stringAdapter.toJson(writer, value.hl1)
        writer.name("image")
        imageStyleAdapter.toJson(writer, value.image)
        writer.name("context")
        stringAdapter.toJson(writer, value.context)
        writer.name("brandInfo")
        // brandInfo is written even when it is null, which hands null to the nullable adapter.
        nullableBrandAdapter.toJson(writer, value.brandInfo)
        writer.endObject()
    }

    /**
     * Capacity 28 equals the exact length of the fixed label, 21 + 6 + 1 characters.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Teaser")
        append(')')
    }
}
