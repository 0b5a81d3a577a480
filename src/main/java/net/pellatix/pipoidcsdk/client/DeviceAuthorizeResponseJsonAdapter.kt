/*
 * Turns a device authorization JSON object into DeviceAuthorizeResponse and back. It handles four
 * string fields and two integer fields, all required. Two shared adapters from the given Moshi
 * instance parse the values. fromJson matches each key by its position in options, keeps values in
 * nullable locals until the object ends, and only then checks that every field was present. toJson
 * writes the six fields under the same JSON names.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceAuthorizeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceAuthorizeResponse>() {
    /**
     * The order of these names sets the indices 0 to 5 used in fromJson's when branches, so
     * changing one means changing the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verification_uri_complete", "verification_uri",
            "user_code", "device_code", "interval", "expires_in")
    /**
     * One string adapter serves all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
            "verificationUriComplete")
    /**
     * One adapter for the primitive int type serves both interval and expires_in.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(),
            "interval")
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("DeviceAuthorizeResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DeviceAuthorizeResponse {
        reader.beginObject()
        var verificationUriComplete: String? = null
        var verificationUri: String? = null
        var userCode: String? = null
        var deviceCode: String? = null
        // Each local stays null until its key is read, which lets the checks after endObject
        // detect missing fields.
        var interval: Int? = null
        var expiresIn: Int? = null
        while (reader.hasNext()) {
            // For {"user_code":"AB","extra":1}, "user_code" selects 2 and stores "AB", while
            // "extra" selects -1 and is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both skips are needed to move past the unknown key and then its value before
                    // the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null fails here through unexpectedNull, separately from the
                    // missing-field check that follows endObject.
                    verificationUriComplete = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationUriComplete",
                            "verification_uri_complete", reader)
                    continue
                }
                1 -> {
                    verificationUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationUri",
                            "verification_uri", reader)
                    continue
                }
                2 -> {
                    userCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCode", "user_code", reader)
                    continue
                }
                3 -> {
                    deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode", "device_code",
                            reader)
                    continue
                }
                4 -> {
                    // A null interval fails here even though Int is a value type, because the
                    // adapter's result is nullable.
                    interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                    continue
                }
                5 -> {
                    expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    continue
                }
            }
        }
        // The checks below run in field order, so when several fields are absent only the first
        // one is reported.
        reader.endObject()
        if (verificationUriComplete == null) {
            throw Util.missingProperty("verificationUriComplete", "verification_uri_complete", reader)
        }
        if (verificationUri == null) {
            throw Util.missingProperty("verificationUri", "verification_uri", reader)
        }
        if (userCode == null) {
            throw Util.missingProperty("userCode", "user_code", reader)
        }
        if (deviceCode == null) {
            throw Util.missingProperty("deviceCode", "device_code", reader)
        }
        if (interval == null) {
            throw Util.missingProperty("interval", "interval", reader)
        }
        if (expiresIn == null) {
            throw Util.missingProperty("expiresIn", "expires_in", reader)
        }
        // The arguments are positional and must follow the constructor's parameter order.
        return DeviceAuthorizeResponse(
                verificationUriComplete,
                verificationUri,
                userCode,
                deviceCode,
                interval,
                expiresIn
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceAuthorizeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The fields are written in declaration order under their JSON names, so fromJson can read
        // this output back.
        writer.beginObject()
        writer.name("verification_uri_complete")
        stringAdapter.toJson(writer, value.verificationUriComplete)
        writer.name("verification_uri")
        stringAdapter.toJson(writer, value.verificationUri)
        writer.name("user_code")
        stringAdapter.toJson(writer, value.userCode)
        writer.name("device_code")
        stringAdapter.toJson(writer, value.deviceCode)
        writer.name("interval")
        intAdapter.toJson(writer, value.interval)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }
}
