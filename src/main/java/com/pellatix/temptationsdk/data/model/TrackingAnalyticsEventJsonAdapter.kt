/*
 * Converts between TrackingAnalyticsEvent and a JSON object with seven snake_case keys using
 * Moshi. fromJson accepts the keys in any order by matching each name against options. The
 * position of a name in that list is the case handled by the when, and unknown keys are skipped.
 * tm_tracking_id is the only required key and must be a non-null string, while the other six may
 * be null or absent. toJson writes the keys in a fixed order and passes each value, null included,
 * to its adapter.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class TrackingAnalyticsEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackingAnalyticsEvent>() {

    /**
     * Order matters here: selectName returns the index into this list, so inserting or reordering
     * names shifts every branch of the when in fromJson.
     */
    private val options = JsonReader.Options.of(
        "tm_tracking_id",
        "metering_count",
        "rule_reference",
        "content_access_category",
        "content_access_category_rule",
        "user_access_category",
        "user_access_category_rule"
    )

    /**
     * Only tm_tracking_id goes through this non-null adapter; the trailing string is the property
     * name Moshi reports in errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tmTrackingId")

    /**
     * This one adapter serves all six optional properties, even though it is looked up under the
     * name meteringCount.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "meteringCount")

    override fun toString(): String =
        ("GeneratedJsonAdapter(" + "TrackingAnalyticsEvent" + ")")

    override fun fromJson(reader: JsonReader): TrackingAnalyticsEvent {
        // Every local starts as null, so the check after the loop can tell a missing
        // tm_tracking_id from one that was read.
        var tmTrackingId: String? = null
        var meteringCount: String? = null
        var ruleReference: String? = null
        var contentAccessCategory: String? = null
        var contentAccessCategoryRule: String? = null
        var userAccessCategory: String? = null
        var userAccessCategoryRule: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name matched no option; both the name and its value must be
                    // consumed so the reader sits on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for tm_tracking_id fails here at once with
                    // unexpectedNull, which is a different error from the missing-key error raised
                    // after the loop.
                    val set = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tmTrackingId", "tm_tracking_id", reader)
                    tmTrackingId = set
                }
                // If a key appears twice, the later value overwrites the earlier one, and a JSON
                // null is stored as null.
                1 -> meteringCount = nullableStringAdapter.fromJson(reader)
                2 -> ruleReference = nullableStringAdapter.fromJson(reader)
                3 -> contentAccessCategory = nullableStringAdapter.fromJson(reader)
                4 -> contentAccessCategoryRule = nullableStringAdapter.fromJson(reader)
                5 -> userAccessCategory = nullableStringAdapter.fromJson(reader)
                6 -> userAccessCategoryRule = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // This is reached when the object never held tm_tracking_id; for example
        // {"metering_count":"3"} ends here with a missing-property error.
        if (tmTrackingId == null) {
            throw Util.missingProperty("tmTrackingId", "tm_tracking_id", reader)
        }
        return TrackingAnalyticsEvent(
            tmTrackingId = tmTrackingId,
            meteringCount = meteringCount,
            ruleReference = ruleReference,
            contentAccessCategory = contentAccessCategory,
            contentAccessCategoryRule = contentAccessCategoryRule,
            userAccessCategory = userAccessCategory,
            userAccessCategoryRule = userAccessCategoryRule
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackingAnalyticsEvent?) {
        // Null values are rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and the optional values are passed
        // through even when they are null.
        writer.beginObject()
        writer.name("tm_tracking_id")
        stringAdapter.toJson(writer, value_.tmTrackingId)
        writer.name("metering_count")
        nullableStringAdapter.toJson(writer, value_.meteringCount)
        writer.name("rule_reference")
        nullableStringAdapter.toJson(writer, value_.ruleReference)
        writer.name("content_access_category")
        nullableStringAdapter.toJson(writer, value_.contentAccessCategory)
        writer.name("content_access_category_rule")
        nullableStringAdapter.toJson(writer, value_.contentAccessCategoryRule)
        writer.name("user_access_category")
        nullableStringAdapter.toJson(writer, value_.userAccessCategory)
        writer.name("user_access_category_rule")
        nullableStringAdapter.toJson(writer, value_.userAccessCategoryRule)
        writer.endObject()
    }
}
