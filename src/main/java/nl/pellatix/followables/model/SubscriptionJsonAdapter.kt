/*
 * Converts Subscription to and from JSON for Moshi. It hands the list to a List<ConsentQuestion>
 * adapter taken from the given Moshi instance and hands the flag to a Boolean adapter. Reading
 * scans the object, skips unknown keys and builds the Subscription only after the closing brace.
 * Writing always emits both keys in a fixed order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
internal class SubscriptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Subscription>() {
  /**
   * The positions in this list are the indices that selectName returns in fromJson. Reordering the
   * names here without changing the when branches would swap the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("consentQuestions", "subscribed")

  private val listOfConsentQuestionAdapter: JsonAdapter<List<ConsentQuestion>> =
      moshi.adapter<List<ConsentQuestion>>(Types.newParameterizedType(List::class.java,
      ConsentQuestion::class.java), emptySet(), "consentQuestions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "subscribed")

  override fun fromJson(reader: JsonReader): Subscription {
    var consentQuestions: List<ConsentQuestion>? = null
    var subscribed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 or 1 for a known key and -1 for any other key. A duplicate key simply
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null here throws at once instead of leaving the field unset.
        0 -> consentQuestions = listOfConsentQuestionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("consentQuestions", "consentQuestions", reader)
        1 -> subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribed",
            "subscribed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, which throws a missing-property
    // error here.
    return Subscription(
        consentQuestions = consentQuestions ?: throw Util.missingProperty("consentQuestions",
            "consentQuestions", reader),
        subscribed = subscribed ?: throw Util.missingProperty("subscribed", "subscribed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Subscription?) {
    // This adapter only accepts non-null values. Nullable fields must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consentQuestions")
    listOfConsentQuestionAdapter.toJson(writer, value_.consentQuestions)
    writer.name("subscribed")
    booleanAdapter.toJson(writer, value_.subscribed)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Subscription").append(')') }
}
