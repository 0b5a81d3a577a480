/*
 * Converts a JSON object holding a single "followables" array to and from FollowableList, passing
 * each element to whatever adapter the Moshi instance supplies for Followable. Reading walks the
 * object's names, keeps the array, skips every other name and fails if the array was null or
 * absent. Writing always emits just that one key.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import nl.pellatix.core.model.Followable

public class FollowableListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowableList>() {
  /**
   * Index 0 here is "followables"; selectName returns -1 for any other name, which sends it to the
   * skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("followables")

  private val listOfFollowableAdapter: JsonAdapter<List<Followable>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Followable::class.java), emptySet(),
      "followables")

  public override fun fromJson(reader: JsonReader): FollowableList {
    // If the key appears twice, the later array overwrites the earlier one.
    var followables: List<Followable>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the array fails here, separately from the key being absent, which is
        // caught after the object ends.
        0 -> followables = listOfFollowableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followables",
            "followables", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FollowableList(
        followables = followables ?: throw Util.missingProperty("followables", "followables", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, list: FollowableList?) {
    if (list == null) {
      // A null FollowableList is rejected rather than written as JSON null; callers that need null
      // output wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("followables")
    listOfFollowableAdapter.toJson(writer, list.followables)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FollowableList").append(')') }
}
