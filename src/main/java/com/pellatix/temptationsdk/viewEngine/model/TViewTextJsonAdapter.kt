/*
 * Converts TViewText to and from JSON with Moshi, handing each field to a Moshi-supplied adapter
 * for its type. fromJson reads keys in any order into locals and skips unknown ones. It then
 * builds the object through the plain constructor, or, when "focusable" is absent, through a
 * reflectively found constructor that takes a bit mask of the arguments to default. isRoot and
 * parent are not constructor arguments; they are assigned on the built object afterwards. toJson
 * writes the same eleven keys in a fixed order.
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

public class TViewTextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TViewText>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson match that
   * number, so reordering the list changes which field each key fills; the JSON keys "content" and
   * "class" fill textContent and styleClass.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "style", "views", "text",
      "checks", "content", "class", "focusable", "action", "isRoot", "parent")

  private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, emptySet(), "kind")

  private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
      moshi.adapter(TStyleClass::class.java, emptySet(), "style")

  private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
      moshi.adapter(Types.arrayOf(TView::class.java), emptySet(), "views")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableTextContentAdapter: JsonAdapter<TextContent?> =
      moshi.adapter(TextContent::class.java, emptySet(), "textContent")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focusable")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRoot")

  private val nullableTViewAdapter: JsonAdapter<TView?> =
      moshi.adapter(TView::class.java, emptySet(), "parent")

  @Volatile
  private var constructorRef: Constructor<TViewText>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TViewText").append(')')
  }

  override fun fromJson(reader: JsonReader): TViewText {
    reader.beginObject()
    // Starts with every bit set, marking each defaultable constructor argument as not supplied;
    // only the "focusable" branch clears a bit.
    var mask0 = -1
    var kind: Kind? = null
    var style: TStyleClass? = null
    var views: Array<TView>? = null
    var text: String? = null
    var checks: String? = null
    var textContent: TextContent? = null
    var styleClass: String? = null
    var focusable: Boolean? = null
    var action: Action? = null
    var isRoot_: Boolean? = null
    var parent: TView? = null
    // Separates an explicit "parent": null, which must overwrite the object's parent, from an
    // absent key, which must leave it alone.
    var parentSet__: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are consumed together with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null kind fails at once; an absent kind is caught only after the whole object is
          // read, when the constructor arguments are built.
          kind = kindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
        }
        1 -> {
          style = nullableTStyleClassAdapter.fromJson(reader)
        }
        2 -> {
          views = nullableArrayOfTViewAdapter.fromJson(reader)
        }
        3 -> {
          text = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          checks = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          textContent = nullableTextContentAdapter.fromJson(reader)
        }
        6 -> {
          styleClass = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          focusable = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 7 (value 128), the position of focusable among the constructor arguments:
          // -1 is 0xffffffff, and ANDing gives 0xffffff7f. This happens even when the value read
          // is null, so an explicit null counts as supplied.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          action = nullableActionAdapter.fromJson(reader)
        }
        9 -> {
          // isRoot uses the non-null Boolean adapter, so a JSON null here throws instead of
          // falling back to the object's own value.
          isRoot_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot",
              "isRoot", reader)
        }
        10 -> {
          parent = nullableTViewAdapter.fromJson(reader)
          parentSet__ = true
        }
      }
    }
    reader.endObject()
    // The mask equals this only when focusable was read, so every argument is known and the plain
    // constructor is used; otherwise the other branch lets TViewText apply its default for
    // focusable.
    if (mask0 == 0xffffff7f.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TViewText(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        style = style,
        views = views,
        text = text,
        checks = checks,
        textContent = textContent,
        styleClass = styleClass,
        focusable = focusable,
        action = action
      ).apply {
        // When the key was absent, this keeps the value the constructor gave isRoot.
        this.isRoot = isRoot_ ?: this.isRoot
        if (parentSet__) {
          this.parent = parent
        }
      }
    } else {
      // Looks up the constructor that Kotlin adds for default arguments, with its trailing Int
      // mask and marker parameters; the result is stored in constructorRef so later calls skip the
      // lookup, though concurrent first calls may each perform it.
      val localConstructor: Constructor<TViewText> = this.constructorRef ?:
          TViewText::class.java.getDeclaredConstructor(Kind::class.java, TStyleClass::class.java,
          Array<TView>::class.java, String::class.java, String::class.java, TextContent::class.java,
          String::class.java, Boolean::class.javaObjectType, Action::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // mask0 still has bit 7 set here, so focusable, passed as null, is replaced by its default;
      // the final null fills the marker parameter.
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          style,
          views,
          text,
          checks,
          textContent,
          styleClass,
          focusable,
          action,
          mask0,
          null
      ).apply {
        this.isRoot = isRoot_ ?: this.isRoot
        if (parentSet__) {
          this.parent = parent
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TViewText?) {
    // Null is rejected rather than written; callers that need nulls must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named for every object; whether null values appear in the output depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("kind")
    kindAdapter.toJson(writer, value.kind)
    writer.name("style")
    nullableTStyleClassAdapter.toJson(writer, value.style)
    writer.name("views")
    nullableArrayOfTViewAdapter.toJson(writer, value.views)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("checks")
    nullableStringAdapter.toJson(writer, value.checks)
    writer.name("content")
    nullableTextContentAdapter.toJson(writer, value.textContent)
    writer.name("class")
    nullableStringAdapter.toJson(writer, value.styleClass)
    writer.name("focusable")
    nullableBooleanAdapter.toJson(writer, value.focusable)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value.action)
    writer.name("isRoot")
    booleanAdapter.toJson(writer, value.isRoot)
    writer.name("parent")
    nullableTViewAdapter.toJson(writer, value.parent)
    writer.endObject()
  }
}
