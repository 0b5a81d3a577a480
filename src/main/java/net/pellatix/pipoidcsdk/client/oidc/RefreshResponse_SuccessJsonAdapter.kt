/*
 * Converts between JSON and RefreshResponse.Success, mapping the snake_case keys access_token,
 * userinfo_token and refresh_token to the three string properties. Reading matches each key
 * against a fixed options table, skips unknown keys, and requires all three values to be present
 * and non-null. Writing always emits the three fields in a fixed order.
 */
package net.pellatix.pipoidcsdk.client.oidc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RefreshResponse_SuccessJsonAdapter(moshi: Moshi) :
    JsonAdapter<RefreshResponse.Success>() {
    /**
     * The order of these names sets the indexes that selectName returns in fromJson: 0 is access
     * token, 1 is userinfo token, 2 is refresh token.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("access_token", "userinfo_token", "refresh_token")

    /**
     * A single string adapter is reused for all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * The builder is sized to the 45 characters of the label it produces.
     */
    override fun toString(): String = StringBuilder(45).apply {
        append("GeneratedJsonAdapter(").append("RefreshResponse.Success").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): RefreshResponse.Success {
        var accessToken: String? = null
        var userinfoToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. A repeated key overwrites the
            // earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, naming both the property and the JSON key.
                0 -> accessToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessToken", "access_token", reader
                    )
                1 -> userinfoToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userinfoToken", "userinfo_token", reader
                    )
                2 -> refreshToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken", "refresh_token", reader
                    )
                -1 -> {
                    // Skipping both the name and the value lets extra fields pass, so
                    // {"access_token":"a","userinfo_token":"u","refresh_token":"r","expires_in":3600}
                    // decodes to Success(a, u, r).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run only after the whole object is read. A body without
        // refresh_token throws a missing-property error instead of building a partial result.
        return RefreshResponse.Success(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            userinfoToken = userinfoToken ?: throw Util.missingProperty(
                "userinfoToken", "userinfo_token", reader
            ),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        )
    }

    /**
     * Writing a null value throws rather than emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RefreshResponse.Success?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("userinfo_token")
        stringAdapter.toJson(writer, value_.userinfoToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
