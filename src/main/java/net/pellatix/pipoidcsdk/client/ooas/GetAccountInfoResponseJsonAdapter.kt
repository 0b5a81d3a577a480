/*
 * Encodes and decodes GetAccountInfoResponse for Moshi by hand. It matches JSON object keys
 * against a one-entry option table and skips every other key. fromJson collects email while
 * walking the object and builds the response only after endObject, so a missing or null email
 * fails with a JsonDataException. toJson writes the single email field and refuses a null value.
 */
package net.pellatix.pipoidcsdk.client.ooas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class GetAccountInfoResponseJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<GetAccountInfoResponse>() {

    private val options = JsonReader.Options.of("email")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "email")

    override fun toString() = "GeneratedJsonAdapter(${"GetAccountInfoResponse"})"

    override fun fromJson(reader: JsonReader): GetAccountInfoResponse {
        var email: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, which is 0 for email and -1 for any other key;
            // for example {"id":1} skips id and then fails because email is missing.
            when (reader.selectName(options)) {
                0 ->
                        email = stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("email", "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return GetAccountInfoResponse(
                email = email ?: throw Util.missingProperty("email", "email", reader),

        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAccountInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
