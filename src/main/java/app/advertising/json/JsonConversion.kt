package app.advertising.json

import app.support.toJsonElement

/**
 * The static ad config as JSON text; nested maps and lists become objects and arrays, null stays null.
 */
fun toJson(map: Map<String, Any?>): String = map.toJsonElement().toString()
