/*
 * Reads and writes WeatherDetailTeaser as a flat JSON object of twenty keys: eighteen strings, the
 * boolean warning and the dayparts list. Three adapters resolved once from Moshi cover every key:
 * one string adapter shared by all text fields, a boxed-boolean adapter and a list-of-DayPart
 * adapter. fromJson takes keys in any order, keeps each value in a local variable and builds the
 * object at the end. toJson writes the keys back in the fixed order of the options list. Every
 * property is nullable, so an absent key becomes null and no default-argument path is needed.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.DayPart
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import util.NoAnnotations

class WeatherDetailTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WeatherDetailTeaser>() {
  /**
   * Each name's position here is the index selectName returns, from clickout at 0 to dayparts at
   * 19, and it must match the when branches. A new field needs an entry here, a branch with the
   * matching index, a local variable, a constructor argument and a write in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "clickout", "validDateTime", "temperature", "minimum", "maximum",
      "icon", "location", "warning", "color", "description", "forecast",
      "sunRise", "sunSet", "precipitationChance", "precipitation",
      "windDirection", "windSpeed", "windGust", "humidity", "dayparts")

  /**
   * This one adapter serves all eighteen string keys, not just clickout; the last argument only
   * names the property in Moshi's lookup error messages.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, NoAnnotations.empty(), "clickout")

  /**
   * javaObjectType requests the boxed Boolean adapter, so a JSON null for warning can be stored as
   * null instead of needing a primitive.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, NoAnnotations.empty(), "warning")

  private val daypartsAdapter: JsonAdapter<List<DayPart>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayPart::class.java),
          NoAnnotations.empty(), "dayparts")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): WeatherDetailTeaser {
    var clickout: String? = null
    var validDateTime: String? = null
    var temperature: String? = null
    var minimum: String? = null
    var maximum: String? = null
    var icon: String? = null
    var location: String? = null
    var warning: Boolean? = null
    var color: String? = null
    var description: String? = null
    var forecast: String? = null
    var sunRise: String? = null
    var sunSet: String? = null
    var precipitationChance: String? = null
    var precipitation: String? = null
    var windDirection: String? = null
    var windSpeed: String? = null
    var windGust: String? = null
    var humidity: String? = null
    var dayparts: List<DayPart>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clickout = stringAdapter.fromJson(reader)
        1 -> validDateTime = stringAdapter.fromJson(reader)
        // Temperature and the other measurements are kept as strings; JsonReader.nextString also
        // accepts a JSON number and returns its text.
        2 -> temperature = stringAdapter.fromJson(reader)
        3 -> minimum = stringAdapter.fromJson(reader)
        4 -> maximum = stringAdapter.fromJson(reader)
        5 -> icon = stringAdapter.fromJson(reader)
        6 -> location = stringAdapter.fromJson(reader)
        7 -> warning = booleanAdapter.fromJson(reader)
        8 -> color = stringAdapter.fromJson(reader)
        9 -> description = stringAdapter.fromJson(reader)
        10 -> forecast = stringAdapter.fromJson(reader)
        11 -> sunRise = stringAdapter.fromJson(reader)
        12 -> sunSet = stringAdapter.fromJson(reader)
        13 -> precipitationChance = stringAdapter.fromJson(reader)
        14 -> precipitation = stringAdapter.fromJson(reader)
        15 -> windDirection = stringAdapter.fromJson(reader)
        16 -> windSpeed = stringAdapter.fromJson(reader)
        17 -> windGust = stringAdapter.fromJson(reader)
        18 -> humidity = stringAdapter.fromJson(reader)
        19 -> dayparts = daypartsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unrecognised key and skipValue drops its whole value, including
          // nested arrays or objects, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WeatherDetailTeaser(
        clickout = clickout,
        validDateTime = validDateTime,
        temperature = temperature,
        minimum = minimum,
        maximum = maximum,
        icon = icon,
        location = location,
        warning = warning,
        color = color,
        description = description,
        forecast = forecast,
        sunRise= sunRise,
        sunSet= sunSet,
        precipitationChance = precipitationChance,
        precipitation = precipitation,
        windDirection = windDirection,
        windSpeed = windSpeed,
        windGust = windGust,
        humidity = humidity,
        dayparts = dayparts,
    )
  }

  /**
   * Writes all twenty names whatever order the input had. A null property goes out as a JSON null,
   * which the writer drops together with its name unless serializeNulls is enabled.
   */
  override fun toJson(writer: JsonWriter, value_: WeatherDetailTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clickout")
    stringAdapter.toJson(writer, value_.clickout)
    writer.name("validDateTime")
    stringAdapter.toJson(writer, value_.validDateTime)
    writer.name("temperature")
    stringAdapter.toJson(writer, value_.temperature)
    writer.name("minimum")
    stringAdapter.toJson(writer, value_.minimum)
    writer.name("maximum")
    stringAdapter.toJson(writer, value_.maximum)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("warning")
    booleanAdapter.toJson(writer, value_.warning)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("forecast")
    stringAdapter.toJson(writer, value_.forecast)
    writer.name("sunRise")
    stringAdapter.toJson(writer, value_.sunRise)
    writer.name("sunSet")
    stringAdapter.toJson(writer, value_.sunSet)
    writer.name("precipitationChance")
    stringAdapter.toJson(writer, value_.precipitationChance)
    writer.name("precipitation")
    stringAdapter.toJson(writer, value_.precipitation)
    writer.name("windDirection")
    stringAdapter.toJson(writer, value_.windDirection)
    writer.name("windSpeed")
    stringAdapter.toJson(writer, value_.windSpeed)
    writer.name("windGust")
    stringAdapter.toJson(writer, value_.windGust)
    writer.name("humidity")
    stringAdapter.toJson(writer, value_.humidity)
    writer.name("dayparts")
    daypartsAdapter.toJson(writer, value_.dayparts)
    writer.endObject()
  }

  /**
   * The capacity 41 only sizes the builder's first buffer; the text returned is
   * GeneratedJsonAdapter(WeatherDetailTeaser).
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("WeatherDetailTeaser").append(')')
  }
}
