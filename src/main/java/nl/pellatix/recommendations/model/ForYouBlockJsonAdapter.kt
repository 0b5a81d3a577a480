/*
 * Converts ForYouBlock to and from a JSON object whose header and swimlanes keys are both
 * optional. fromJson reads the object once, keeps each known value and records in a bitmask which
 * keys appeared. It then builds the result with the plain constructor, or, if a key was missing,
 * with the reflective defaults constructor, which it looks up once and caches. toJson always
 * writes both keys through the same two nested adapters that reading uses.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ForYouBlockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForYouBlock>() {
  public override fun toString(): String = "GeneratedJsonAdapter(" + "ForYouBlock" + ")"

  private val options: JsonReader.Options = JsonReader.Options.of("header", "swimlanes")

  private val nullableViewTextAdapter: JsonAdapter<ViewText?> = moshi.adapter<ViewText?>(ViewText::class.java, emptySet(),
      "header")

  private val nullableListOfSwimlaneAdapter: JsonAdapter<List<Swimlane>?> =
      moshi.adapter<List<Swimlane>?>(Types.newParameterizedType(List::class.java, Swimlane::class.java),
      emptySet(), "swimlanes")

  /**
   * Filled on the first read that lacks a key, so later reads skip the reflective lookup; volatile
   * so a value stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ForYouBlock>? = null

  public override fun fromJson(reader: JsonReader): ForYouBlock {
    var header: ViewText? = null
    var swimlanes: List<Swimlane>? = null
    // Each property found in the JSON clears its bit, so missing ones keep their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the result holds null instead of the
          // default value.
          header = nullableViewTextAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          swimlanes = nullableListOfSwimlaneAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4. With only header present, mask0 stays -2, and bit 1
    // tells the defaults constructor to use the default for swimlanes.
    if (mask0 == -4) {
      // All properties were present, call the constructor directly.
      return ForYouBlock(
          header = header,
          swimlanes = swimlanes
      )
    }
    // Call the synthetic defaults constructor so absent properties get their default values.
    val localConstructor: Constructor<ForYouBlock> = this.constructorRef
        ?: ForYouBlock::class.java.getDeclaredConstructor(ViewText::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The trailing null fills the marker parameter, which exists only to tell this constructor
    // apart from others.
    return localConstructor.newInstance(
        header,
        swimlanes,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ForYouBlock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    nullableViewTextAdapter.toJson(writer, value_.header)
    writer.name("swimlanes")
    nullableListOfSwimlaneAdapter.toJson(writer, value_.swimlanes)
    writer.endObject()
  }
}
