/*
 * Reads and writes Poll JSON with Moshi. fromJson matches the six known keys into local nullables
 * through adapters built once in the constructor, then calls the Poll constructor. toJson writes
 * every property back in the same order. Only options is required; all other fields may be absent
 * or null, and unknown keys are skipped.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
    "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "DEPRECATED_SINCE_KOTLIN",
    "DEPRECATION_ERROR",
)
public class PollJsonAdapter(moshi: Moshi) : JsonAdapter<Poll>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "voteUrl",
      "votingEnabled", "totalVotes", "options")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "votingEnabled")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "totalVotes")

  /**
   * Types.newParameterizedType keeps Option as the element type, which List::class.java alone
   * would lose to erasure.
   */
  private val listOfOptionAdapter: JsonAdapter<List<Option>> =
      moshi.adapter<List<Option>>(Types.newParameterizedType(List::class.java, Option::class.java),
      emptySet(), "options")

  /**
   * 26 is the exact length of "GeneratedJsonAdapter(Poll)".
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Poll").append(')')
  }

  public override fun fromJson(reader: JsonReader): Poll {
    var id: String? = null
    var title: String? = null
    var voteUrl: String? = null
    var votingEnabled: Boolean? = null
    var totalVotes: Int? = null
    var options: List<Option>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options selects the key table, because the local list variable named options shadows
      // the property.
      when (reader.selectName(this.options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> voteUrl = nullableStringAdapter.fromJson(reader)
        3 -> votingEnabled = nullableBooleanAdapter.fromJson(reader)
        4 -> totalVotes = nullableIntAdapter.fromJson(reader)
        // A JSON null for options throws here with the reader's path; an empty array is accepted
        // and yields an empty list.
        5 -> options = listOfOptionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If options never appeared, missingProperty throws, so an object holding only "id" fails even
    // though every other field is optional.
    return Poll(
        id = id,
        title = title,
        voteUrl = voteUrl,
        votingEnabled = votingEnabled,
        totalVotes = totalVotes,
        options = options ?: throw Util.missingProperty("options_", "options", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: Poll?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("voteUrl")
    nullableStringAdapter.toJson(writer, value.voteUrl)
    writer.name("votingEnabled")
    nullableBooleanAdapter.toJson(writer, value.votingEnabled)
    writer.name("totalVotes")
    nullableIntAdapter.toJson(writer, value.totalVotes)
    writer.name("options")
    listOfOptionAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
