/*
 * Reads and writes TViewRadioButton as a JSON object through Moshi. The code reuses shared
 * delegate adapters for properties of the same type. fromJson collects values into locals and
 * rejects a null or missing kind or radioButtonGroupId. It then calls the primary constructor only
 * when both "checked" and "focusable" were present; otherwise it calls the cached default-argument
 * constructor with a mask marking which defaults to use. After either path, isRoot and parent are
 * assigned on the new instance, and toJson emits all properties under the same keys.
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

class TViewRadioButtonJsonAdapter(moshi: Moshi) : JsonAdapter<TViewRadioButton>() {
    /**
     * The index that selectName returns from this list picks the when branch in fromJson, so the
     * order must stay in step with it. "class" is the JSON name that fills styleClass.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "kind",
            "style",
            "views",
            "id",
            "radioButtonGroupId",
            "class",
            "checked",
            "value",
            "focusable",
            "action",
            "isRoot",
            "parent",
        )

    private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, NoAnnotations.empty(), "kind")

    private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
        moshi.adapter(TStyleClass::class.java, NoAnnotations.empty(), "style")

    private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
        moshi.adapter(Types.arrayOf(TView::class.java), NoAnnotations.empty(), "views")

    /**
     * One adapter serves id, styleClass and value, because all three are nullable strings. It is
     * named after "id" only for its error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, NoAnnotations.empty(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, NoAnnotations.empty(), "radioButtonGroupId")

    /**
     * This non-null Boolean adapter is shared by checked and isRoot. For both, an explicit JSON
     * null throws unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, NoAnnotations.empty(), "checked")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, NoAnnotations.empty(), "focusable")

    private val nullableActionAdapter: JsonAdapter<Action?> =
        moshi.adapter(Action::class.java, NoAnnotations.empty(), "action")

    private val nullableTViewAdapter: JsonAdapter<TView?> =
        moshi.adapter(TView::class.java, NoAnnotations.empty(), "parent")

    @Volatile
    private var constructorRef: Constructor<TViewRadioButton>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TViewRadioButton)"

    override fun fromJson(reader: JsonReader): TViewRadioButton {
        var kind: Kind? = null
        var style: TStyleClass? = null
        var views: Array<TView>? = null
        var id: String? = null
        var radioButtonGroupId: String? = null
        var styleClass: String? = null
        // This starts as false rather than null because it feeds a primitive parameter. When
        // "checked" is absent, bit 0x40 stays set and the constructor ignores this placeholder in
        // favour of its default.
        var checked = false
        var value: String? = null
        var focusable: Boolean? = null
        var action: Action? = null
        var isRoot: Boolean? = null
        var parent: TView? = null
        var parentSet = false
        // Each cleared bit marks a constructor parameter whose parsed value should be used. Set
        // bits select Kotlin defaults in the synthetic constructor.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    kind =
                        kindAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("kind", "kind", reader)
                1 -> style = nullableTStyleClassAdapter.fromJson(reader)
                2 -> views = nullableArrayOfTViewAdapter.fromJson(reader)
                3 -> id = nullableStringAdapter.fromJson(reader)
                // radioButtonGroupId is required: an explicit null throws unexpectedNull here, and
                // an absent key throws missingProperty when the object is built.
                4 ->
                    radioButtonGroupId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("radioButtonGroupId", "radioButtonGroupId", reader)
                5 -> styleClass = nullableStringAdapter.fromJson(reader)
                6 -> {
                    checked =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("checked", "checked", reader)
                    // 0x40 is bit 6, the seventh parameter, checked.
                    mask = mask and (0x40.inv())
                }
                7 -> value = nullableStringAdapter.fromJson(reader)
                8 -> {
                    focusable = nullableBooleanAdapter.fromJson(reader)
                    // 0x100 is bit 8, the ninth parameter, focusable.
                    mask = mask and (0x100.inv())
                }
                9 -> action = nullableActionAdapter.fromJson(reader)
                10 -> isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot", "isRoot", reader)
                11 -> {
                    parent = nullableTViewAdapter.fromJson(reader)
                    parentSet = true
                }
            }
        }
        reader.endObject()
        // -1 minus 0x40 (64) minus 0x100 (256) is -321, which requires both keys. JSON carrying
        // "checked" but no "focusable" leaves mask at -257 and falls through to the reflective
        // constructor.
        return if (mask == -321) {
            TViewRadioButton(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                style = style,
                views = views,
                id = id,
                radioButtonGroupId = radioButtonGroupId ?: throw Util.missingProperty("radioButtonGroupId", "radioButtonGroupId", reader),
                styleClass = styleClass,
                checked = checked,
                value = value,
                focusable = focusable,
                action = action,
            ).apply {
                // A missing isRoot keeps the instance's current value. parent is assigned only
                // when its key appeared, so an explicit null clears it.
                this.isRoot = isRoot ?: this.isRoot
                if (parentSet) {
                    this.parent = parent
                }
            }
        } else {
            // The type list mirrors the ten constructor parameters, then the int mask and the
            // default-constructor marker. Changing the primary constructor without updating this
            // list makes the lookup fail at runtime.
            val localConstructor =
                constructorRef ?: TViewRadioButton::class.java.getDeclaredConstructor(
                    Kind::class.java,
                    TStyleClass::class.java,
                    Array<TView>::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Action::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                style,
                views,
                id,
                radioButtonGroupId ?: throw Util.missingProperty("radioButtonGroupId", "radioButtonGroupId", reader),
                styleClass,
                checked,
                value,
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
        value_: TViewRadioButton?,
    ) {
        // Null input is refused here rather than written as JSON null, so wrap the adapter in
        // nullSafe() for nullable use.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including isRoot and parent, which fromJson assigns after
        // construction rather than through the constructor.
        writer.beginObject()
        writer.name("kind")
        kindAdapter.toJson(writer, value_.kind)
        writer.name("style")
        nullableTStyleClassAdapter.toJson(writer, value_.style)
        writer.name("views")
        nullableArrayOfTViewAdapter.toJson(writer, value_.views)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("radioButtonGroupId")
        stringAdapter.toJson(writer, value_.radioButtonGroupId)
        writer.name("class")
        nullableStringAdapter.toJson(writer, value_.styleClass)
        writer.name("checked")
        booleanAdapter.toJson(writer, value_.checked)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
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
