/*
 * Reads and writes CompositeBlockSubItems as a JSON object keyed title, uri, icons and
 * iconSuperMenu, skipping unknown keys on read. fromJson records in a mask which of the two
 * defaulted properties appeared. It then builds through the primary constructor, or through the
 * mask-taking constructor cached in constructorRef when either one is absent. toJson always emits
 * all four names.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompositeBlockSubItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompositeBlockSubItems>() {
  /**
   * Indexes must match the when branches in fromJson: 0 title, 1 uri, 2 icons, 3 iconSuperMenu.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "uri", "icons",
      "iconSuperMenu")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_title")

  private val nullableIconsAdapter: JsonAdapter<Icons?> = moshi.adapter(Icons::class.java,
      emptySet(), "icons")

  private val nullableIconSuperMenuAdapter: JsonAdapter<IconSuperMenu?> =
      moshi.adapter(IconSuperMenu::class.java, emptySet(), "iconSuperMenu")

  @Volatile
  private var constructorRef: Constructor<CompositeBlockSubItems>? = null

  override fun fromJson(reader: JsonReader): CompositeBlockSubItems {
    var _title: String? = null
    var _uri: String? = null
    var icons: Icons? = null
    var iconSuperMenu: IconSuperMenu? = null
    // Starts with all bits set. Only icons and iconSuperMenu clear a bit, since title and uri have
    // no defaults. A key present with a JSON null still counts as given.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _title = nullableStringAdapter.fromJson(reader)
        1 -> _uri = nullableStringAdapter.fromJson(reader)
        2 -> {
          icons = nullableIconsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          iconSuperMenu = nullableIconSuperMenuAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 2 (4) and bit 3 (8) cleared is 0xfffffff3. If only icons arrived, the mask is
    // 0xfffffffb with bit 3 still set, so the else branch lets the constructor default
    // iconSuperMenu.
    return if (mask0 == 0xfffffff3.toInt()) {
      CompositeBlockSubItems(
        _title = _title,
        _uri = _uri,
        icons = icons,
        iconSuperMenu = iconSuperMenu
      )
    } else {
      // The reflective lookup runs only until the volatile cache is set; two threads racing here
      // would both find the same constructor.
      val localConstructor: Constructor<CompositeBlockSubItems> = this.constructorRef ?:
      CompositeBlockSubItems::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Icons::class.java, IconSuperMenu::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          _title,
          _uri,
          icons,
          iconSuperMenu,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CompositeBlockSubItems?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_._title)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_._uri)
    writer.name("icons")
    nullableIconsAdapter.toJson(writer, value_.icons)
    writer.name("iconSuperMenu")
    nullableIconSuperMenuAdapter.toJson(writer, value_.iconSuperMenu)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CompositeBlockSubItems").append(')')
    }
}
