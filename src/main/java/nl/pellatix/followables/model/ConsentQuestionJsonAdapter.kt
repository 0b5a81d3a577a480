/*
 * Reads and writes ConsentQuestion as a JSON object through Moshi. fromJson accepts the keys in
 * any order and stores each value in a local variable. It builds the object only after endObject,
 * once all three are known. toJson always writes all three keys in a fixed order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConsentQuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConsentQuestion>() {
    /**
     * These indexes match the when branches in fromJson: 0 is consentQuestionId, 1 is flavour and
     * 2 is question, so reordering this list would mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consentQuestionId", "flavour", "question")

    /**
     * One String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "consentQuestionId")

    override fun fromJson(reader: JsonReader): ConsentQuestion {
        reader.beginObject()

        var consentQuestionId: String? = null
        var flavour: String? = null
        var question: String? = null
        // A repeated key overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key is detected only
                // after the loop.
                0 ->
                    consentQuestionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "consentQuestionId",
                            "consentQuestionId",
                            reader,
                        )

                1 ->
                    flavour = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("flavour", "flavour", reader)

                2 ->
                    question = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("question", "question", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared. For example,
        // {"flavour":"a","question":"b"} fails with missingProperty for consentQuestionId.
        return ConsentQuestion(
            consentQuestionId =
                consentQuestionId
                    ?: throw Util.missingProperty("consentQuestionId", "consentQuestionId", reader),
            flavour = flavour ?: throw Util.missingProperty("flavour", "flavour", reader),
            question = question ?: throw Util.missingProperty("question", "question", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConsentQuestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consentQuestionId")
        stringAdapter.toJson(writer, value_.consentQuestionId)
        writer.name("flavour")
        stringAdapter.toJson(writer, value_.flavour)
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ConsentQuestion" + ")"
}
