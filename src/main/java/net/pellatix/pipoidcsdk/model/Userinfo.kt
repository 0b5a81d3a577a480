package net.pellatix.pipoidcsdk.model

import java.io.Serializable

/**
 * The claims of a userinfo token.
 */
data class Userinfo(
    val userId: String,
    val email: String,
    val emailVerified: Boolean,
    val givenName: String?,
    val familyName: String?,
    val gender: String?,
    val birthDate: String?,
    val country: String?,
    val postalCode: String?,
    val streetAddress: String?,
) : Serializable
