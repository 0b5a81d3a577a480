/*
 * Holds optional user profile fields and turns them into a map whose values are never null.
 */
package com.pritefen.authentication.network.response

import java.util.HashMap

class UserInfoResponse(
    var sub: String? = null,
    var name: String? = null,
    var email: String? = null,
    var picture: String? = null
) {

    /**
     * Each field goes under a new key, and a null field becomes an empty string.
     */
    fun toHashMap(): HashMap<String, Any> {
        val userMap = HashMap<String, Any>()
        userMap["subject"] = sub.orEmpty()
        userMap["fullName"] = name.orEmpty()
        userMap["email"] = email.orEmpty()
        userMap["pictureUrl"] = picture.orEmpty()
        return userMap
    }
}
