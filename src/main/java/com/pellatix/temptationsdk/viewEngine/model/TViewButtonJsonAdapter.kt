/*
 * Converts a TViewButton to and from a JSON object through Moshi, handing each field to an adapter
 * taken from the Moshi instance at construction. fromJson reads keys in any order into locals. It
 * then builds the button, through the ordinary constructor when "focusable" was present and
 * through the default-argument constructor when it was absent. Afterwards it assigns the mutable
 * isRoot and parent. toJson writes every field back under the same keys, and the only state kept
 * between calls is the cached constructor.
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

public class TViewButtonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TViewButton>() {
  /**
   * The order of these keys fixes the index selectName returns, which the when branches in
   * fromJson match on; "content" feeds textContent and "class" feeds styleClass.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "style", "views", "id",
      "focusable", "enabledBy", "content", "class", "action", "isRoot", "parent")

  private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, emptySet(), "kind")

  private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
      moshi.adapter(TStyleClass::class.java, emptySet(), "style")

  private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
      moshi.adapter(Types.arrayOf(TView::class.java), emptySet(), "views")

  /**
   * One nullable String adapter serves id, enabledBy and styleClass.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focusable")

  private val nullableTextContentAdapter: JsonAdapter<TextContent?> =
      moshi.adapter(TextContent::class.java, emptySet(), "textContent")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRoot")

  private val nullableTViewAdapter: JsonAdapter<TView?> =
      moshi.adapter(TView::class.java, emptySet(), "parent")

  /**
   * Looked up on the first read that lacks "focusable" and reused afterwards; concurrent first
   * reads may each look it up, and the last one stored is kept.
   */
  @Volatile
  private var constructorRef: Constructor<TViewButton>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TViewButton").append(')') }

  override fun fromJson(reader: JsonReader): TViewButton {
    var kind: Kind? = null
    var style: TStyleClass? = null
    var views: Array<TView>? = null
    var id: String? = null
    var focusable: Boolean? = null
    var enabledBy: String? = null
    var textContent: TextContent? = null
    var styleClass: String? = null
    var action: Action? = null
    var isRoot: Boolean? = null
    var parent: TView? = null
    // mask0 starts with every bit set, and each set bit tells the default-argument constructor to
    // use that parameter's default; mask1 records only whether "parent" appeared.
    var mask0 = -1
    var mask1 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for kind throws here, and an absent kind throws missingProperty when the
          // button is built.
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
          id = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          focusable = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 4, focusable's position among the constructor parameters, so mask0 becomes
          // 0xffffffef and marks focusable as supplied even when its value is null.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          enabledBy = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          textContent = nullableTextContentAdapter.fromJson(reader)
        }
        7 -> {
          styleClass = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          action = nullableActionAdapter.fromJson(reader)
        }
        9 -> {
          // When isRoot is present it must be a real boolean; an explicit null throws instead of
          // falling back.
          isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot",
              "isRoot", reader)
        }
        10 -> {
          parent = nullableTViewAdapter.fromJson(reader)
          // Set even when the value is null, so "parent": null still overwrites the instance's
          // parent, while an absent key leaves it untouched.
          mask1 = mask1 or 0x1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when "focusable" was read, so every argument is known and the ordinary
    // constructor runs; {"kind":…,"focusable":false} takes this branch, {"kind":…} the other.
    if (mask0 == 0xffffffef.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TViewButton(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        style = style,
        views = views,
        id = id,
        focusable = focusable,
        enabledBy = enabledBy,
        textContent = textContent,
        styleClass = styleClass,
        action = action
      ).apply {
          // An absent isRoot keeps whatever value the constructor gave the instance.
          this.isRoot = isRoot ?:
              this.isRoot
          if (mask1 != 0) {
            this.parent = parent
          }
      }
    } else {
      // Here focusable was absent, so mask0 is still -1 and the default-argument constructor
      // supplies focusable's declared default; the trailing null fills the marker slot.
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<TViewButton>
      if (localConstructorRef == null) {
        // The types follow the constructor's parameter order, followed by the Int mask and the
        // marker type that this constructor form takes.
        localConstructor = TViewButton::class.java.getDeclaredConstructor(Kind::class.java,
            TStyleClass::class.java, Array<TView>::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, TextContent::class.java,
            String::class.java, Action::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      } else {
        localConstructor = localConstructorRef
      }
      // Call the synthetic constructor with positional arguments
      return localConstructor.newInstance(kind ?: throw Util.missingProperty("kind", "kind",
          reader), style, views, id, focusable, enabledBy, textContent, styleClass, action,
          mask0, null).apply {
          this.isRoot = isRoot ?:
              this.isRoot
          if (mask1 != 0) {
            this.parent = parent
          }
      }
    }
  }

  /**
   * A null button throws rather than being written as JSON null; each field, null or not, goes to
   * its adapter under the keys fromJson accepts.
   */
  override fun toJson(writer: JsonWriter, value_: TViewButton?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    kindAdapter.toJson(writer, value_.kind)
    writer.name("style")
    nullableTStyleClassAdapter.toJson(writer, value_.style)
    writer.name("views")
    nullableArrayOfTViewAdapter.toJson(writer, value_.views)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("focusable")
    nullableBooleanAdapter.toJson(writer, value_.focusable)
    writer.name("enabledBy")
    nullableStringAdapter.toJson(writer, value_.enabledBy)
    writer.name("content")
    nullableTextContentAdapter.toJson(writer, value_.textContent)
    writer.name("class")
    nullableStringAdapter.toJson(writer, value_.styleClass)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.name("isRoot")
    booleanAdapter.toJson(writer, value_.isRoot)
    writer.name("parent")
    nullableTViewAdapter.toJson(writer, value_.parent)
    writer.endObject()
  }
}
