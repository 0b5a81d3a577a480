/*
 * Models one recorded change to a JSON document as a new value, a deletion, an edit or an array
 * change, each located by a path of keys and indices. kotlinx.serialization reads and writes the
 * sealed hierarchy as JSON, and the "kind" field picks the subclass. Each subclass also crosses
 * Android Parcels through a hand-written writeToParcel and CREATOR pair that must read fields in
 * the order they were written. ArrayChange holds another ConditionalConfig as its item, so
 * parceling it recurses into that item's own pair.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * In JSON the "kind" field holds the SerialName, so {"kind":"E","path":["a"],"lhs":1,"rhs":2}
 * decodes to an Edit.
 */
@Serializable
@JsonClassDiscriminator("kind")
sealed class ConditionalConfig : Parcelable {
    /**
     * JsonPrimitive elements let a string key and a numeric array index share one list, for
     * example ["items", 0, "name"].
     */
    abstract val path: List<JsonPrimitive>

    @Serializable
    @SerialName("N")
    data class New(
        override val path: List<JsonPrimitive> = emptyList(),
        val rhs: JsonElement? = null
    ) : ConditionalConfig() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writePath(path)
            // A Kotlin null is written as a null string and read back as null, while a JSON null
            // is written as the text "null" and comes back as JsonNull, so the two stay distinct.
            dest.writeString(rhs?.toString())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<New> = object : Parcelable.Creator<New> {
                override fun createFromParcel(parcel: Parcel): New =
                    New(parcel.readPath(), parcel.readJsonElement())

                override fun newArray(size: Int): Array<New?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    @SerialName("D")
    data class Deletion(
        override val path: List<JsonPrimitive> = emptyList(),
        val lhs: JsonElement? = null
    ) : ConditionalConfig(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writePath(path)
            dest.writeString(lhs?.toString())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Deletion> = object : Parcelable.Creator<Deletion> {
                override fun createFromParcel(parcel: Parcel): Deletion =
                    Deletion(parcel.readPath(), parcel.readJsonElement())

                override fun newArray(size: Int): Array<Deletion?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    @SerialName("E")
    data class Edit(
        override val path: List<JsonPrimitive> = emptyList(),
        val lhs: JsonElement? = null,
        val rhs: JsonElement? = null
    ) : ConditionalConfig() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writePath(path)
            dest.writeString(lhs?.toString())
            // lhs must precede rhs here and in createFromParcel; swapping either side would
            // exchange the old and new values without any error.
            dest.writeString(rhs?.toString())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = object : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel): Edit = Edit(
                    parcel.readPath(),
                    parcel.readJsonElement(),
                    parcel.readJsonElement()
                )

                override fun newArray(size: Int): Array<Edit?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    @SerialName("A")
    data class ArrayChange(
        override val path: List<JsonPrimitive> = emptyList(),
        val item: ConditionalConfig?,
        val index: Float?
    ) : ConditionalConfig() {

        override fun describeContents(): Int = 0

        /**
         * The write order (item, then the presence flag, then the float, then the path) must match
         * the read order in CREATOR, or later fields will be misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores the item's class name with its data, so reading calls the
            // CREATOR of whichever subclass the item actually is.
            dest.writeParcelable(item, flags)

            // Parcel has no nullable float, so an int flag comes first: index 2.0 writes 1 then
            // 2.0, and null writes only 0.
            index?.let {
                dest.writeInt(1) // Indicate non-null value
                dest.writeFloat(it) // Write primitive float
            } ?: run {
                dest.writeInt(0) // Indicate null value
            }
            dest.writePath(path)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ArrayChange> = object : Parcelable.Creator<ArrayChange> {
                override fun createFromParcel(parcel: Parcel): ArrayChange {
                    val item: ConditionalConfig? =
                        parcel.readParcelable<ConditionalConfig>(ArrayChange::class.java.classLoader)
                    // The float is read only when the flag is nonzero, so a null index consumes
                    // just one int.
                    val index: Float? = parcel.run { if (readInt() == 0) null else readFloat() }

                    // The path is read last, as it was written, even though the constructor takes
                    // it first.
                    return ArrayChange(parcel.readPath(), item, index)
                }

                override fun newArray(size: Int): Array<ArrayChange?> = arrayOfNulls(size)
            }
        }
    }
}

// A path is parceled as the JSON text of each of its keys and indices, a value as its JSON text.
private fun Parcel.writePath(path: List<JsonPrimitive>) = writeStringList(path.map(JsonPrimitive::toString))

/**
 * Each string is parsed back as JSON, so "\"a\"" becomes the string key a and "0" becomes the
 * number 0.
 */
private fun Parcel.readPath(): List<JsonPrimitive> =
    createStringArrayList()!!.map { Json.parseToJsonElement(it).jsonPrimitive }

/**
 * A null string gives a null element. Any other text is parsed back into the element it came from.
 */
private fun Parcel.readJsonElement(): JsonElement? = readString()?.let(Json::parseToJsonElement)
