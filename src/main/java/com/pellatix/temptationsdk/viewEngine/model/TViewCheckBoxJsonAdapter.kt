/*
 * Converts a TViewCheckBox to and from a JSON object through Moshi, handing each field to an
 * adapter taken from the Moshi instance. fromJson gathers keys in any order and builds the box
 * with the ordinary constructor when "focusable" was present. Otherwise it uses the cached
 * default-argument constructor so that focusable gets its declared default. Both paths then set
 * the mutable isRoot and parent. toJson writes all eleven keys back, and the cached constructor is
 * the only state kept between calls.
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

public class TViewCheckBoxJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TViewCheckBox>() {
  /**
   * The position of each key is the index selectName returns to the when in fromJson; "content"
   * maps to textContent and "class" to styleClass.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "style", "views",
      "content", "class", "action", "focusable", "checked", "toggleButton", "isRoot", "parent")

  private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, emptySet(), "kind")

  private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
      moshi.adapter(TStyleClass::class.java, emptySet(), "style")

  private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
      moshi.adapter(Types.arrayOf(TView::class.java), emptySet(), "views")

  private val nullableTextContentAdapter: JsonAdapter<TextContent?> =
      moshi.adapter(TextContent::class.java, emptySet(), "textContent")

  /**
   * Shared by styleClass and toggleButton.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "styleClass")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  /**
   * Shared by focusable and checked; only focusable affects the constructor mask.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focusable")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRoot")

  private val nullableTViewAdapter: JsonAdapter<TView?> =
      moshi.adapter(TView::class.java, emptySet(), "parent")

  /**
   * Filled on the first read without "focusable" and reused afterwards; racing first reads may
   * each look it up, and the last stored wins.
   */
  @Volatile
  private var constructorRef: Constructor<TViewCheckBox>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TViewCheckBox").append(')') }

  override fun fromJson(reader: JsonReader): TViewCheckBox {
    var kind: Kind? = null
    var style: TStyleClass? = null
    var views: Array<TView>? = null
    var content: TextContent? = null
    var styleClass: String? = null
    var action: Action? = null
    var focusable: Boolean? = null
    var checked: Boolean? = null
    var toggleButton: String? = null
    var isRoot: Boolean? = null
    var parent: TView? = null
    // Every bit of mask0 starts set, meaning "use the default"; mask1 notes only whether "parent"
    // was present.
    var mask0 = -1
    var mask1 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // kind can't be null: JSON null throws here, and absence throws missingProperty when the
          // box is built.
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
          content = nullableTextContentAdapter.fromJson(reader)
        }
        4 -> {
          styleClass = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          action = nullableActionAdapter.fromJson(reader)
        }
        6 -> {
          focusable = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 6, focusable's position as the seventh constructor parameter, giving
          // 0xffffffbf whether the value read is true, false or null.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // checked has no mask bit, so an absent key and a JSON null both pass null to the
          // constructor.
          checked = nullableBooleanAdapter.fromJson(reader)
        }
        8 -> {
          toggleButton = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot",
              "isRoot", reader)
        }
        10 -> {
          parent = nullableTViewAdapter.fromJson(reader)
          // Recorded even for a null value, so "parent": null clears the parent while a missing
          // key keeps the instance's own.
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
    // Matches only when focusable was read; e.g. {"kind":…,"focusable":true} calls the ordinary
    // constructor, while {"kind":…} leaves mask0 at -1 and falls through.
    if (mask0 == 0xffffffbf.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TViewCheckBox(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        style = style,
        views = views,
        textContent = content,
        styleClass = styleClass,
        action = action,
        focusable = focusable,
        checked = checked,
        toggleButton = toggleButton
      ).apply {
          // Without an isRoot key the instance keeps the value its constructor set.
          this.isRoot = isRoot ?:
              this.isRoot
          if (mask1 != 0) {
            this.parent = parent
          }
      }
    } else {
      // mask0 is -1 here, so the default-argument constructor fills focusable from its
      // declaration; the null after the mask occupies the marker slot.
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<TViewCheckBox>
      if (localConstructorRef == null) {
        // Parameter types in constructor order, then the Int mask and the marker type that this
        // constructor form requires.
        localConstructor = TViewCheckBox::class.java.getDeclaredConstructor(Kind::class.java,
            TStyleClass::class.java, Array<TView>::class.java, TextContent::class.java,
            String::class.java, Action::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      } else {
        localConstructor = localConstructorRef
      }
      // Call the synthetic constructor with positional arguments
      return localConstructor.newInstance(kind ?: throw Util.missingProperty("kind", "kind",
          reader), style, views, content, styleClass, action, focusable, checked, toggleButton,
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
   * Refuses a null box with an exception rather than writing JSON null; every field, including
   * null ones, is passed to its adapter under the same keys fromJson accepts.
   */
  override fun toJson(writer: JsonWriter, value_: TViewCheckBox?) {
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
    writer.name("content")
    nullableTextContentAdapter.toJson(writer, value_.textContent)
    writer.name("class")
    nullableStringAdapter.toJson(writer, value_.styleClass)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.name("focusable")
    nullableBooleanAdapter.toJson(writer, value_.focusable)
    writer.name("checked")
    nullableBooleanAdapter.toJson(writer, value_.checked)
    writer.name("toggleButton")
    nullableStringAdapter.toJson(writer, value_.toggleButton)
    writer.name("isRoot")
    booleanAdapter.toJson(writer, value_.isRoot)
    writer.name("parent")
    nullableTViewAdapter.toJson(writer, value_.parent)
    writer.endObject()
  }
}
