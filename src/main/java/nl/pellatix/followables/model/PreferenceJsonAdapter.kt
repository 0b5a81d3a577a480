/*
 * Converts Preference to and from a JSON object, delegating each of its five fields to an adapter
 * obtained once from Moshi at construction. fromJson gathers fields into locals in any key order.
 * It then calls the constructor directly when both search and more were present, and otherwise
 * uses a cached, reflectively found constructor that fills in defaults.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.Followable
import java.lang.reflect.Constructor

public class PreferenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Preference>() {
  /**
   * selectName returns a key's index in this list, and that index must match the numbered branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "header", "followables",
      "search", "more")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val preferenceHeaderAdapter: JsonAdapter<PreferenceHeader> =
      moshi.adapter(PreferenceHeader::class.java, emptySet(), "header")

  private val listOfFollowableAdapter: JsonAdapter<List<Followable>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Followable::class.java),
      emptySet(), "followables")

  private val nullablePreferenceSearchAdapter: JsonAdapter<PreferenceSearch?> =
      moshi.adapter(PreferenceSearch::class.java, emptySet(), "search")

  private val nullablePreferenceMoreAdapter: JsonAdapter<PreferenceMore?> =
      moshi.adapter(PreferenceMore::class.java, emptySet(), "more")

  @Volatile
  private var constructorRef: Constructor<Preference>? = null

  public override fun fromJson(reader: JsonReader): Preference {
    var type: String? = null
    var header: PreferenceHeader? = null
    var followables: List<Followable>? = null
    var search: PreferenceSearch? = null
    var more: PreferenceMore? = null
    // Bits follow constructor parameter positions and all start set; search is parameter 3 (bit
    // 0x8) and more is parameter 4 (bit 0x10), and each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here at once, while an absent key fails only after the loop; a
          // repeated key keeps its last value.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          header = preferenceHeaderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header",
              "header", reader)
        }
        2 -> {
          followables = listOfFollowableAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "followables", "followables", reader)
        }
        3 -> {
          // A JSON null still clears the bit, so search ends up null rather than defaulted.
          search = nullablePreferenceSearchAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          more = nullablePreferenceMoreAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With only search present, mask0 is the inverse of 0x8; bit 0x10 stays set, and the
    // reflective path lets the constructor default more.
    if (mask0 == 0x18.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Preference(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          header = header ?: throw Util.missingProperty("header", "header", reader),
          followables = followables ?: throw Util.missingProperty("followables", "followables",
              reader),
          search = search,
          more = more
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<Preference> = this.constructorRef ?:
        Preference::class.java.getDeclaredConstructor(String::class.java,
        PreferenceHeader::class.java, List::class.java, PreferenceSearch::class.java,
        PreferenceMore::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Arguments are the five fields, the mask and a null marker; a set bit makes the constructor
    // use that parameter's default instead of the passed value.
    return localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        header ?: throw Util.missingProperty("header", "header", reader),
        followables ?: throw Util.missingProperty("followables", "followables", reader),
        search,
        more,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Preference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in a fixed order, search and more included even when null.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("header")
    preferenceHeaderAdapter.toJson(writer, value_.header)
    writer.name("followables")
    listOfFollowableAdapter.toJson(writer, value_.followables)
    writer.name("search")
    nullablePreferenceSearchAdapter.toJson(writer, value_.search)
    writer.name("more")
    nullablePreferenceMoreAdapter.toJson(writer, value_.more)
    writer.endObject()
  }

  /**
   * The capacity 32 equals the result's length: 21 prefix characters, 10 for "Preference" and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Preference").append(')')
  }
}
