/*
 * Converts BrandsList to and from JSON by handing the "brands" array to a List<Brand> adapter.
 * Moshi builds that adapter from a parameterized type, and it uses Brand's adapter for each
 * element. Other top-level keys are skipped, and a null or missing "brands" fails the read.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BrandsListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrandsList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brands")

  /**
   * The parameterized type is needed because List::class alone would lose the Brand element type.
   */
  private val listOfBrandAdapter: JsonAdapter<List<Brand>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java), emptySet(), "brands")

  /**
   * The capacity of 32 is 21 + 10 + 1, the length of "GeneratedJsonAdapter(BrandsList)".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BrandsList").append(')') }

  override fun fromJson(reader: JsonReader): BrandsList {
    var brands: List<Brand>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only JSON null is rejected.
        0 -> brands = listOfBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands",
            "brands", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrandsList(
        brands = brands ?: throw Util.missingProperty("brands", "brands", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BrandsList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brands")
    // The element adapter writes the brands in list order.
    listOfBrandAdapter.toJson(writer, value_.brands)
    writer.endObject()
  }
}
