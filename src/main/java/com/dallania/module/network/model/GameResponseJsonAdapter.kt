/*
 * Reads and writes the JSON wrapper object whose single game key holds a Game, passing the inner
 * object to the adapter Moshi supplies for Game. fromJson records in bit 0 of mask0 whether game
 * appeared and uses that to pick a direct or default-arguments constructor. toJson always writes
 * the game key.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class GameResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GameResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("game")

  private val nullableGameAdapter: JsonAdapter<Game?> = moshi.adapter(Game::class.java,
      emptySet(), "game")

  @Volatile
  private var constructorRef: Constructor<GameResponse>? = null

  public override fun fromJson(reader: JsonReader): GameResponse {
    var game: Game? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // game
          game = nullableGameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only 0xfffffffe, with bit 0 cleared, means game was present, even as a JSON null. A body of
    // {} keeps mask0 at -1 and goes through reflection, so GameResponse's own default for game
    // applies.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Every property was present, so no defaults are needed.
      GameResponse(
        game = game,
      )
    } else {
      // Looked up once and then cached in constructorRef; its parameters are Game, the Int mask
      // and the marker.
      @Suppress("UNCHECKED_CAST", "RETURN_NOT_NULL")
      val localConstructor: Constructor<GameResponse> = this.constructorRef ?:
          GameResponse::class.java.getDeclaredConstructor(Game::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val instance = localConstructor.newInstance(
          /* game = */game,
          /* mask0 = */mask0,
          /* DefaultConstructorMarker = */null
      )
      instance
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GameResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game")
    nullableGameAdapter.toJson(writer, value_.game)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GameResponse").append(')')
    }

}
