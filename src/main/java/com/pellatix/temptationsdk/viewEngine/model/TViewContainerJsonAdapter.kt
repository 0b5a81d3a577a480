/*
 * Reads and writes TViewContainer objects as JSON objects for Moshi, mapping the "class" key to
 * styleClass. fromJson collects each known key into a local and skips unknown keys. It then builds
 * the object with the plain constructor, or, when focusable was absent, through Kotlin's synthetic
 * defaults constructor, which is found by reflection and cached in constructorRef. isRoot and
 * parent are not constructor arguments, so they are assigned on the built object afterwards.
 * toJson writes all nine keys in a fixed order.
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

class TViewContainerJsonAdapter(
  moshi: Moshi
): JsonAdapter<TViewContainer>() {
  /**
   * Each name's position in this list is the case number selectName returns in fromJson, so
   * reordering names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "style", "views", "checks",
      "focusable", "class", "action", "isRoot", "parent")

  private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java, emptySet(), "kind")

  private val nullableTStyleClassAdapter: JsonAdapter<TStyleClass?> =
      moshi.adapter(TStyleClass::class.java, emptySet(), "style")

  private val nullableArrayOfTViewAdapter: JsonAdapter<Array<TView>?> =
      moshi.adapter(Types.arrayOf(TView::class.java), emptySet(), "views")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "checks")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focusable")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRoot")

  private val nullableTViewAdapter: JsonAdapter<TView?> =
      moshi.adapter(TView::class.java, emptySet(), "parent")

  @Volatile
  private var constructorRef: Constructor<TViewContainer>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("TViewContainer").append(')') }

  override fun fromJson(reader: JsonReader): TViewContainer {
    var kind: Kind? = null
    var style: TStyleClass? = null
    var views: Array<TView>? = null
    var checks: String? = null
    var focusable: Boolean? = null
    // Bit mask for the synthetic constructor, where a set bit tells it to use that parameter's
    // default. It starts as all ones (-1), and only bit 4, for focusable as the fifth parameter,
    // is ever cleared.
    var mask0 = -1
    var styleClass: String? = null
    var action: Action? = null
    var isRoot: Boolean? = null
    var parent: TView? = null
    // Separates an explicit "parent": null from an absent key, so only a present key overwrites
    // the parent on the result.
    var parentSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for kind fails here with unexpectedNull; an absent kind fails later
        // with missingProperty.
        0 -> kind = kindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
          reader)
        1 -> style = nullableTStyleClassAdapter.fromJson(reader)
        2 -> views = nullableArrayOfTViewAdapter.fromJson(reader)
        3 -> checks = nullableStringAdapter.fromJson(reader)
        4 -> {
          focusable = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 4 (0x10) marks focusable as supplied even if its JSON value was null, so
          // the constructor receives that null rather than the default.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> styleClass = nullableStringAdapter.fromJson(reader)
        6 -> action = nullableActionAdapter.fromJson(reader)
        7 -> isRoot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoot",
          "isRoot", reader)
        8 -> {
          parent = nullableTViewAdapter.fromJson(reader)
          parentSet = true
        }
        else -> Unit
      }
    }
    reader.endObject()
    val localKind = kind
    // Example: with focusable present the mask is 0xffffffef, which equals the test, so the plain
    // constructor runs. With focusable absent the mask stays -1, and the else branch lets the
    // constructor apply focusable's default.
    val result = if (mask0 == 0xffffffef.toInt()) {
      TViewContainer(
        kind = localKind ?: throw Util.missingProperty("kind", "kind", reader),
        style = style,
        _views = views,
        checks = checks,
        focusable = focusable,
        styleClass = styleClass,
        action = action
      )
    } else {
      // This parameter list must match TViewContainer's primary constructor plus the Int mask and
      // the marker that Kotlin appends. Any change to the constructor's parameters requires this
      // list and the newInstance arguments to change too.
      val localConstructor: Constructor<TViewContainer> = this.constructorRef ?: TViewContainer::class.java.getDeclaredConstructor(
          Kind::class.java, TStyleClass::class.java, Array<TView>::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java, Action::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
            localKind ?: throw Util.missingProperty("kind", "kind", reader),
            style, views, checks, focusable, styleClass, action, mask0, null)
    }
    // When isRoot was absent, the value the constructor set is kept.
    result.isRoot = isRoot ?: result.isRoot
    if (parentSet) {
        result.parent = parent
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: TViewContainer?) {
    if (value == null) {
      // Nulls are rejected here, so callers that need to write null values must wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    kindAdapter.toJson(writer, value.kind)
    writer.name("style")
    nullableTStyleClassAdapter.toJson(writer, value.style)
    writer.name("views")
    nullableArrayOfTViewAdapter.toJson(writer, value.views)
    writer.name("checks")
    nullableStringAdapter.toJson(writer, value.checks)
    writer.name("focusable")
    nullableBooleanAdapter.toJson(writer, value.focusable)
    writer.name("class")
    nullableStringAdapter.toJson(writer, value.styleClass)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value.action)
    writer.name("isRoot")
    booleanAdapter.toJson(writer, value.isRoot)
    writer.name("parent")
    nullableTViewAdapter.toJson(writer, value.parent)
    writer.endObject()
  }
}
