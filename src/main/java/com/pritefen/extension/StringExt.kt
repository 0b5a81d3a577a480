/*
 * String helpers that match environment or flag values exactly, parse JSON into a map, and hash
 * text to MD5 hex.
 */
package com.pritefen.extension

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

fun String.isMock(): Boolean {
    return this == "mock"
}

fun String.isProduction(): Boolean {
    return this == "production"
}

fun String.isEnabled(): Boolean {
    return this == "enabled"
}

fun String.parseJsonToMap(): HashMap<String, Any> {
    return try {
        val gson = Gson()
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        // Invalid JSON is caught and yields an empty map; Gson delivers numbers as Double.
        gson.fromJson<HashMap<String, Any>>(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        HashMap()
    }
}

@Throws(NoSuchAlgorithmException::class)
fun String.md5() : String {
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 keeps the value positive, and padStart restores leading zeros that BigInteger
    // drops, giving 32 hex digits.
    return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
}
