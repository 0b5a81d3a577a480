/*
 * Adds an isEmpty check to org.json's JSONObject that is true when it has no keys.
 */
package app.support

import org.json.JSONObject

fun JSONObject.isEmpty(): Boolean {
    return this.length() == 0
}
