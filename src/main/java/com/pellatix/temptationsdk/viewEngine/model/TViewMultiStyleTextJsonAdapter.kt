/*
 * Converts TViewMultiStyleText objects to and from JSON objects with Moshi. The code uses one
 * delegate adapter per property. fromJson reads the fields into locals and checks the required
 * ones. It then builds the object in one of two ways: through the primary constructor when
 * "focusable" was present, or otherwise through the reflective default-argument constructor driven
 * by a bit mask. isRoot and parent are not constructor parameters, so both read paths assign them
 * after construction. toJson writes every property back under the same JSON names.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.pellatix.temptationsdk.data.model.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.NoAnnotations

class TViewMultiStyleTextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TViewMultiStyleText>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * rely on that order. Note that "content" fills tViews and "class" fills styleClass, so
     * reordering or renaming entries means updating those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "kind",
            "style",
            "views",
            "content",
            "class",  // <--- 'class' is the styleClass property in TViewMultiStyleText
            "focusable",
            "action",
            "isRoot",
            "parent",
        )

    private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, NoAnnotations.empty(), "kind")

    private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
        moshi.adapter(TStyleClass::class.java, NoAnnotations.empty(), "style")

    private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
        moshi.adapter(
            Types.arrayOf(TView::class.java),
            NoAnnotations.empty(),
            "views",
        )

    /**
     * This has the same element type as the nullable array adapter, but its result is
     * null-checked, so an explicit "content": null fails instead of being accepted.
     */
    private val arrayOfTViewAdapter: JsonAdapter<Array<TView>> =
        moshi.adapter(
            Types.arrayOf(TView::class.java),
            NoAnnotations.empty(),
            "tViews",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, NoAnnotations.empty(), "styleClass")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, NoAnnotations.empty(), "focusable")

    private val nullableActionAdapter: JsonAdapter<Action?> =
        moshi.adapter(Action::class.java, NoAnnotations.empty(), "action")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, NoAnnotations.empty(), "isRoot")

    private val nullableTViewAdapter: JsonAdapter<TView?> =
        moshi.adapter(TView::class.java, NoAnnotations.empty(), "parent")

    @Volatile
    private var constructorRef: Constructor<TViewMultiStyleText>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TViewMultiStyleText)"

    override fun fromJson(reader: JsonReader): TViewMultiStyleText {
        var kind: Kind? = null
        var style: TStyleClass? = null
        var views: Array<TView>? = null
        var tViews: Array<TView>? = null
        var styleClass: String? = null
        var focusable: Boolean? = null
        var action: Action? = null
        var isRoot: Boolean? = null
        var parent: TView? = null
        // This flag separates an absent "parent" key, where the object's own value is kept, from
        // an explicit "parent": null, where null is assigned.
        var parentSet = false
        // All bits start set. Bit i corresponds to constructor parameter i, and a set bit makes
        // the Kotlin default-argument constructor use that parameter's default. Bits are cleared
        // only for properties that were actually read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the JSON are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null here throws unexpectedNull. A missing key leaves kind null, and
                // missingProperty is thrown after the loop instead.
                0 ->
                    kind =
                        kindAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("kind", "kind", reader)
                1 -> style = nullableTStyleClassAdapter.fromJson(reader)
                2 -> views = nullableArrayOfTViewAdapter.fromJson(reader)
                3 ->
                    tViews =
                        arrayOfTViewAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tViews", "content", reader)
                4 -> styleClass = nullableStringAdapter.fromJson(reader)
                5 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    // 0x20 is bit 5, the sixth parameter (kind, style, views, tViews, styleClass,
                    // focusable). Clearing it passes the parsed focusable value instead of the
                    // default.
                    mask = mask and (0x20.inv())
                }
                6 -> action = nullableActionAdapter.fromJson(reader)
                7 -> isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot", "isRoot", reader)
                8 -> {
                    parent = nullableTViewAdapter.fromJson(reader)
                    parentSet = true
                }
            }
        }
        reader.endObject()
        // -1 with bit 0x20 cleared is -33, so this branch runs only when "focusable" appeared. For
        // example, JSON with kind, content and focusable gives mask -33 and a direct constructor
        // call.
        return if (mask == -33) {
            TViewMultiStyleText(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                style = style,
                views = views,
                tViews = tViews ?: throw Util.missingProperty("tViews", "content", reader),
                styleClass = styleClass,
                focusable = focusable,
                action = action,
            ).apply {
                // A missing "isRoot" keeps whatever value the constructed object already has.
                this.isRoot = isRoot ?: this.isRoot
                if (parentSet) {
                    this.parent = parent
                }
            }
        } else {
            // This path is taken when "focusable" was absent. The parameter types must match the
            // primary constructor followed by the int mask and the marker, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val constructorRef =
                constructorRef ?: TViewMultiStyleText::class.java.getDeclaredConstructor(
                    Kind::class.java,
                    TStyleClass::class.java,
                    Array<TView>::class.java,
                    Array<TView>::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Action::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                style,
                views,
                tViews ?: throw Util.missingProperty("tViews", "content", reader),
                styleClass,
                focusable,
                action,
                mask,
                null,
            ).apply {
                this.isRoot = isRoot ?: this.isRoot
                if (parentSet) {
                    this.parent = parent
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TViewMultiStyleText?,
    ) {
        // The adapter itself rejects null values, so callers writing nullable values must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order, and with the same renamed "content" and "class"
        // keys, that fromJson accepts.
        writer.beginObject()
        writer.name("kind")
        kindAdapter.toJson(writer, value_.kind)
        writer.name("style")
        nullableTStyleClassAdapter.toJson(writer, value_.style)
        writer.name("views")
        nullableArrayOfTViewAdapter.toJson(writer, value_.views)
        writer.name("content")
        arrayOfTViewAdapter.toJson(writer, value_.tViews)
        writer.name("class")
        nullableStringAdapter.toJson(writer, value_.styleClass)
        writer.name("focusable")
        nullableBooleanAdapter.toJson(writer, value_.focusable)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("isRoot")
        booleanAdapter.toJson(writer, value_.isRoot)
        writer.name("parent")
        nullableTViewAdapter.toJson(writer, value_.parent)
        writer.endObject()
    }
}
