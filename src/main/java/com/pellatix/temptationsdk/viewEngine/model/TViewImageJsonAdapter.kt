/*
 * Converts TViewImage to and from JSON objects for Moshi, with "content" mapped to imageContent
 * and "class" to styleClass. fromJson reads each recognised key into a local and skips unknown
 * keys. It then constructs the image directly, or, when focusable was absent, through Kotlin's
 * synthetic defaults constructor, which is looked up by reflection and cached. isRoot and parent
 * are set on the result after construction because the constructor does not take them. toJson
 * writes all ten keys in one fixed order.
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

class TViewImageJsonAdapter(
  moshi: Moshi
): JsonAdapter<TViewImage>() {
  /**
   * selectName returns a name's position in this list, and that position is the case number used
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "style", "views", "content",
      "text", "class", "focusable", "action", "isRoot", "parent")

  private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, emptySet(), "kind")

  private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
      moshi.adapter(TStyleClass::class.java, emptySet(), "style")

  private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
      moshi.adapter(Types.arrayOf(TView::class.java), emptySet(), "views")

  private val nullableImageContentAdapter: JsonAdapter<ImageContent?> =
      moshi.adapter(ImageContent::class.java, emptySet(), "imageContent")

  /**
   * This one adapter serves both the text and class keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focusable")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRoot")

  private val nullableTViewAdapter: JsonAdapter<TView?> =
      moshi.adapter(TView::class.java, emptySet(), "parent")

  @Volatile
  private var constructorRef: Constructor<TViewImage>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("TViewImage").append(')') }

  override fun fromJson(reader: JsonReader): TViewImage {
    var kind: Kind? = null
    var style: TStyleClass? = null
    var views: Array<TView>? = null
    var imageContent: ImageContent? = null
    var text: String? = null
    var styleClass: String? = null
    var focusable: Boolean? = null
    // Starts with every bit set, meaning use defaults. Only bit 6 (0x40), for focusable as the
    // seventh constructor parameter, is cleared, and only when that key appears.
    var mask0 = -1
    var action: Action? = null
    var isRoot: Boolean? = null
    var parent: TView? = null
    // Tells an explicit "parent": null apart from a missing key, so the result's parent is
    // overwritten only when the key was present.
    var parentSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null kind throws unexpectedNull here; a missing kind throws missingProperty
        // once reading ends.
        0 -> kind = kindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
          reader)
        1 -> style = nullableTStyleClassAdapter.fromJson(reader)
        2 -> views = nullableArrayOfTViewAdapter.fromJson(reader)
        3 -> imageContent = nullableImageContentAdapter.fromJson(reader)
        4 -> text = nullableStringAdapter.fromJson(reader)
        5 -> styleClass = nullableStringAdapter.fromJson(reader)
        6 -> {
          focusable = nullableBooleanAdapter.fromJson(reader)
          // Clearing the bit marks focusable as supplied even when its value is null, so null
          // reaches the constructor instead of the default false.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> action = nullableActionAdapter.fromJson(reader)
        // isRoot may be absent but not explicitly null; an explicit null throws unexpectedNull.
        8 -> isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot",
          "isRoot", reader)
        9 -> {
          parent = nullableTViewAdapter.fromJson(reader)
          parentSet = true
        }
        else -> Unit
      }
    }
    reader.endObject()
    val localKind = kind
    // Example: {"kind": ..., "focusable": true} leaves the mask at 0xffffffbf and uses the plain
    // constructor. Without focusable the mask stays -1, so the synthetic constructor applies
    // focusable = false.
    val result = if (mask0 == 0xffffffbf.toInt()) {
      TViewImage(
        kind = localKind ?: throw Util.missingProperty("kind", "kind", reader),
        style = style,
        views = views,
        imageContent = imageContent,
        text = text,
        styleClass = styleClass,
        focusable = focusable,
        action = action
      )
    } else {
      // Parameter types must line up with TViewImage's constructor followed by the Int mask and
      // the marker. Editing the constructor means editing this list and the newInstance arguments
      // as well.
      val localConstructor: Constructor<TViewImage> = this.constructorRef ?: TViewImage::class.java.getDeclaredConstructor(
          Kind::class.java, TStyleClass::class.java, Array<TView>::class.java,
          ImageContent::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Action::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
            localKind ?: throw Util.missingProperty("kind", "kind", reader),
            style, views, imageContent, text, styleClass, focusable, action, mask0, null)
    }
    // A missing isRoot keeps whatever value the constructed object already holds.
    result.isRoot = isRoot ?: result.isRoot
    if (parentSet) {
        result.parent = parent
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: TViewImage?) {
    // Null values are refused here; wrapping the adapter with nullSafe() is needed to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    kindAdapter.toJson(writer, value.kind)
    writer.name("style")
    nullableTStyleClassAdapter.toJson(writer, value.style)
    writer.name("views")
    nullableArrayOfTViewAdapter.toJson(writer, value.views)
    writer.name("content")
    nullableImageContentAdapter.toJson(writer, value.imageContent)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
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
