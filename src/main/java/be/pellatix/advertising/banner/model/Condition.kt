/*
 * Models targeting conditions as a sealed family of comparers, each pairing a field name with an
 * optional string operand and deciding in matches whether a supplied value satisfies it. Instances
 * are decoded from JSON, where the "comparer" key picks the subclass by its short serial name, and
 * are sent between Android components as Parcelables that write the field and then the value.
 * Subclasses share the two protected helpers for numeric and version ordering, while the date
 * comparers check the operand against the current time. Null operands, failed parses and values of
 * unexpected types make matches return false instead of throwing.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import dates.DateParser
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import versions.VersionParser

/**
 * The JSON discriminator key is "comparer", so an object such as
 * {"comparer":"gt","field":"x","value":"3"} decodes to GreaterThan; changing a SerialName stops
 * existing payloads from decoding to that subclass.
 */
@Serializable
@JsonClassDiscriminator("comparer")
sealed class Condition : Parcelable {

    /**
     * matches never reads this in this file; it is parceled before value and must not be null,
     * since every createFromParcel reads it with !!.
     */
    abstract val field: String

    /**
     * Every subclass here returns false when fieldValue is neither null nor a String, except that
     * Contains and DoesNotContain also accept a List; how a null fieldValue is treated differs per
     * subclass.
     */
    abstract fun matches(fieldValue: Any?): Boolean

    // Null when either side is missing or not a number.
    protected fun compareFloats(a: String?, b: String?): Int? {
        // The elvis inside the argument returns early when b does not parse, and a null or
        // unparsable a short-circuits before b is read. Example: "10" vs "9.5" gives
        // 10f.compareTo(9.5f) = 1, whereas a text comparison would put "10" first.
        return a?.toFloatOrNull()?.compareTo(b?.toFloatOrNull() ?: return null)
    }

    // Null when either side is missing or not a version.
    protected fun compareVersions(a: String?, b: String?): Int? {
        // Same shape as compareFloats, so ordering follows the compareTo of the parsed version
        // type rather than text order; b is parsed only after a has parsed.
        return a?.let(VersionParser::parse)?.compareTo(b?.let(VersionParser::parse) ?: return null)
    }

    /**
     * Matches when the current time is later than the date parsed from value.
     */
    @Serializable
    @SerialName("af")
    data class After(override val field: String, val value: String?) : Condition() {

        /**
         * fieldValue only gates the type here; its content is not compared. The operand is parsed
         * and compared to a fresh Date on each call, so the same instance flips from false to true
         * once that moment passes. A null value or a null parse result yields false.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && value?.let(DateParser::parse)?.let(Date()::after) ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<After> {

                // Reads in the order writeToParcel writes, field first and then value; the !!
                // relies on field having been written non-null.
                override fun createFromParcel(source: Parcel): After =
                    After(source.readString()!!, source.readString())

                // Used by the framework to build typed arrays; every slot starts null.
                override fun newArray(size: Int): Array<After?> =
                    arrayOfNulls(size)

            }
        }

        /**
         * No file descriptors are parceled, so no content flags are reported.
         */
        override fun describeContents(): Int = 0

        /**
         * value may be written as null; writeString and readString carry null through, which is
         * why only field is asserted on read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Mirror of After: matches while the current time is earlier than the parsed date, again
     * without reading the content of fieldValue.
     */
    @Serializable
    @SerialName("bf")
    data class Before(override val field: String, val value: String?) : Condition() {

        /**
         * Example: a value that parses to a moment tomorrow gives true today and false from that
         * moment on; a null fieldValue still passes the type gate.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && value?.let(DateParser::parse)?.let(Date()::before) ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Before> {

                // Keep this read order aligned with writeToParcel below if more properties are
                // ever parceled.
                override fun createFromParcel(source: Parcel): Before =
                    Before(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<Before?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Substring test for strings, membership test for lists.
     */
    @Serializable
    @SerialName("in")
    data class Contains(override val field: String, val value: String?) : Condition() {

        /**
         * Any null along the chain becomes false through the trailing elvis. Example: "summer
         * sale" with value "sale" is true, and a null fieldValue is false because the safe cast
         * yields null.
         */
        override fun matches(fieldValue: Any?): Boolean =
            if (fieldValue == null || fieldValue is String) {
                value?.let { (fieldValue as? String)?.contains(it) }?.equals(true) ?: false
            } else if (fieldValue == null || fieldValue is List<*>) {
                // Membership uses equals, so a list element matches only if it is a String equal
                // to value: ["a","b"] with "b" is true, [1,2] with "1" is false. Other types, such
                // as maps or numbers, fall to false.
                value?.let { (fieldValue as? List<Any?>)?.contains(it) }?.equals(true) ?: false
            } else {
                false
            }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Contains> {

                override fun createFromParcel(source: Parcel): Contains =
                    Contains(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<Contains?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Negation of Contains, except that a null fieldValue or a null value yields false rather than
     * true.
     */
    @Serializable
    @SerialName("!in")
    data class DoesNotContain(override val field: String, val value: String?) : Condition() {

        override fun matches(fieldValue: Any?): Boolean =
            if (fieldValue == null || fieldValue is String) {
                // equals(false) only holds when contains actually ran and returned false; "hello"
                // with value "xyz" gives true.
                value?.let { (fieldValue as? String)?.contains(it) }?.equals(false) ?: false
            } else if (fieldValue == null || fieldValue is List<*>) {
                // For lists, ["a"] with "b" matches, and an empty list matches any non-null value
                // since it contains nothing.
                value?.let { (fieldValue as? List<Any?>)?.contains(it) }?.equals(false) ?: false
            } else {
                false
            }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DoesNotContain> {

                override fun createFromParcel(source: Parcel): DoesNotContain =
                    DoesNotContain(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<DoesNotContain?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Case-sensitive suffix test; "report.pdf" with ".pdf" matches.
     */
    @Serializable
    @SerialName("ew")
    data class EndsWith(override val field: String, val value: String?) : Condition() {

        /**
         * The plain cast cannot fail because the left operand already ensured null or String; a
         * null fieldValue makes the chain null and thus false. An empty value matches any non-null
         * string.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && value?.let { (fieldValue as String?)?.endsWith(it) }?.equals(true) ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EndsWith> {

                override fun createFromParcel(source: Parcel): EndsWith =
                    EndsWith(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<EndsWith?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Exact, case-sensitive string equality.
     */
    @Serializable
    @SerialName("eq")
    data class Equals(override val field: String, val value: String?) : Condition() {

        /**
         * Uses the nullable String.equals extension, so a null fieldValue equals a null value and
         * the condition matches, while "A" against "a" does not.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && (fieldValue as? String).equals(value)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Equals> {

                override fun createFromParcel(source: Parcel): Equals =
                    Equals(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<Equals?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Numeric comparison through compareFloats, so "10" counts as greater than "9.5".
     */
    @Serializable
    @SerialName("gt")
    data class GreaterThan(override val field: String, val value: String?) : Condition() {

        /**
         * A non-numeric or null side makes compareFloats return null and the result false.
         * Example: field "3.5" against value "3" compares to 1, so true.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareFloats(fieldValue as? String, value)?.let { it > 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GreaterThan> {

                override fun createFromParcel(source: Parcel): GreaterThan =
                    GreaterThan(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<GreaterThan?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    @Serializable
    @SerialName("gte")
    data class GreaterThanOrEqual(override val field: String, val value: String?) : Condition() {

        /**
         * Equality at 0 comes from Float.compareTo, so "2.50" with value "2.5" matches.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareFloats(fieldValue as? String, value)?.let { it >= 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GreaterThanOrEqual> {

                override fun createFromParcel(source: Parcel): GreaterThanOrEqual =
                    GreaterThanOrEqual(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<GreaterThanOrEqual?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    @Serializable
    @SerialName("lt")
    data class LessThan(override val field: String, val value: String?) : Condition() {

        /**
         * Example: field "-1" against value "0" compares to -1, so true; field "abc" gives false
         * whatever the value.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareFloats(fieldValue as? String, value)?.let { it < 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LessThan> {

                override fun createFromParcel(source: Parcel): LessThan =
                    LessThan(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<LessThan?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    @Serializable
    @SerialName("lte")
    data class LessThanOrEqual(override val field: String, val value: String?) : Condition() {

        /**
         * Also matches at equality; "7" against value "7.0" compares to 0 and passes.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareFloats(fieldValue as? String, value)?.let { it <= 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LessThanOrEqual> {

                override fun createFromParcel(source: Parcel): LessThanOrEqual =
                    LessThanOrEqual(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<LessThanOrEqual?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Still false when value is null, even though a missing fieldValue otherwise passes.
     */
    @Serializable
    @SerialName("!ew")
    data class NotEndsWith(override val field: String, val value: String?) : Condition() {

        // A missing field value counts as not ending with the value.
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && value?.let { (fieldValue as String?)?.endsWith(it) != true } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotEndsWith> {

                override fun createFromParcel(source: Parcel): NotEndsWith =
                    NotEndsWith(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<NotEndsWith?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Negation of Equals: a null fieldValue against a non-null value matches, while both null does
     * not.
     */
    @Serializable
    @SerialName("!eq")
    data class NotEquals(override val field: String, val value: String?) : Condition() {

        /**
         * Example: "beta" against "Beta" is true since the comparison is case-sensitive.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && !(fieldValue as? String).equals(value)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotEquals> {

                override fun createFromParcel(source: Parcel): NotEquals =
                    NotEquals(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<NotEquals?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Since every string starts with the empty string, an empty value makes this false for every
     * non-null fieldValue, while a null fieldValue still matches.
     */
    @Serializable
    @SerialName("!sw")
    data class NotStartsWith(override val field: String, val value: String?) : Condition() {

        // A missing field value counts as not starting with the value.
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && value?.let { (fieldValue as String?)?.startsWith(it) != true } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotStartsWith> {

                override fun createFromParcel(source: Parcel): NotStartsWith =
                    NotStartsWith(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<NotStartsWith?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Whole-string match: the pattern must cover the entire fieldValue, so "ab" against "xaby" is
     * false while ".*ab.*" is true.
     */
    @Serializable
    @SerialName("regEx")
    data class RegularExpression(override val field: String, val value: String?) : Condition() {

        override fun matches(fieldValue: Any?): Boolean {
            // The pattern is compiled on every call, and an invalid one throws inside the try and
            // becomes false. The inner return false exits for a null fieldValue, and that argument
            // is only evaluated once value is known to be non-null.
            return (fieldValue == null || fieldValue is String) && try { value?.toRegex()?.matches(fieldValue as String? ?: return false) } catch (e: Exception) { false } ?: false
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RegularExpression> {

                override fun createFromParcel(source: Parcel): RegularExpression =
                    RegularExpression(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<RegularExpression?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Case-sensitive prefix test; a null fieldValue or a null value yields false.
     */
    @Serializable
    @SerialName("sw")
    data class StartsWith(override val field: String, val value: String?) : Condition() {

        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && value?.let { (fieldValue as String?)?.startsWith(it) }?.equals(true) ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StartsWith> {

                override fun createFromParcel(source: Parcel): StartsWith =
                    StartsWith(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<StartsWith?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    /**
     * Orders through compareVersions, so the field is compared as a version rather than as text or
     * a float.
     */
    @Serializable
    @SerialName("gtv")
    data class VersionGreaterThan(override val field: String, val value: String?) : Condition() {

        /**
         * compareVersions gives null when either string is missing or fails to parse, which makes
         * the result false.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareVersions(fieldValue as? String, value)?.let { it > 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VersionGreaterThan> {

                override fun createFromParcel(source: Parcel): VersionGreaterThan =
                    VersionGreaterThan(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<VersionGreaterThan?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    @Serializable
    @SerialName("gtev")
    data class VersionGreaterThanOrEqual(override val field: String, val value: String?) : Condition() {

        /**
         * Passes when both versions compare equal or the field is newer.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareVersions(fieldValue as? String, value)?.let { it >= 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VersionGreaterThanOrEqual> {

                override fun createFromParcel(source: Parcel): VersionGreaterThanOrEqual =
                    VersionGreaterThanOrEqual(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<VersionGreaterThanOrEqual?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    @Serializable
    @SerialName("ltv")
    data class VersionLessThan(override val field: String, val value: String?) : Condition() {

        /**
         * Example shape: a field that parses to an older version than value compares below 0 and
         * passes; a missing field fails.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareVersions(fieldValue as? String, value)?.let { it < 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VersionLessThan> {

                override fun createFromParcel(source: Parcel): VersionLessThan =
                    VersionLessThan(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<VersionLessThan?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

    @Serializable
    @SerialName("ltev")
    data class VersionLessThanOrEqual(override val field: String, val value: String?) : Condition() {

        /**
         * Passes when both versions compare equal or the field is older; any parse failure is
         * false.
         */
        override fun matches(fieldValue: Any?): Boolean =
            (fieldValue == null || fieldValue is String) && compareVersions(fieldValue as? String, value)?.let { it <= 0 } ?: false

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VersionLessThanOrEqual> {

                override fun createFromParcel(source: Parcel): VersionLessThanOrEqual =
                    VersionLessThanOrEqual(source.readString()!!, source.readString())

                override fun newArray(size: Int): Array<VersionLessThanOrEqual?> =
                    arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        /**
         * Same two-string layout as every other subtype; a new subtype needs its own SerialName,
         * CREATOR and matching read and write order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(field)
            dest.writeString(value)
        }

    }

}
