/*
 * Reads claims out of JWT strings with the Nimbus library. Every method parses the token afresh
 * and keeps no state. Parse failures surface differently: getSignedTokenState turns them into
 * INVALID, parseUserinfoToken logs and rethrows them, and the other getters let the exception
 * propagate.
 */
package net.pellatix.pipoidcsdk.service

import android.util.Log

import com.nimbusds.jose.JWSObject
import com.nimbusds.jwt.SignedJWT

import java.util.Date

import net.pellatix.pipoidcsdk.model.Userinfo

internal class JwtTokenParser {

    fun getClientIdFromToken(token: String): String {
        // The !! throws NullPointerException when the claim is absent, and a non-string value is
        // turned into text with toString.
        return getNonStringClaimFromToken(token, "client_id")!!.toString()
    }

    fun getEmailFromToken(token: String): String {
        return getNonStringClaimFromToken(token, "email")!!.toString()
    }

    fun getExpirationTimeFromToken(token: String): Date {
        return SignedJWT.parse(token).jwtClaimsSet.expirationTime
    }

    /**
     * Returns the raw claim object, such as a List for an array claim, or null when the claim is
     * absent. A malformed token throws a parse exception.
     */
    fun getNonStringClaimFromToken(token: String, claimName: String): Any? {
        return SignedJWT.parse(token).jwtClaimsSet.getClaim(claimName)
    }

    fun getSessionIdFromToken(token: String): String {
        return getNonStringClaimFromToken(token, "sessionId")!!.toString()
    }

    fun getSignedTokenState(token: String): TokenState {
        return try {
            val signedJWT: SignedJWT = SignedJWT.parse(token)

            val jwtState: JWSObject.State? = signedJWT.state
            Log.d("PIPOIDC_MODULE", "token state: $jwtState")

            val expirationTime: Date? = signedJWT.jwtClaimsSet.expirationTime
            Log.d("PIPOIDC_MODULE", "with expiration: $expirationTime.")

            // A token without an exp claim makes this comparison throw, which the catch below
            // reports as INVALID. An exp equal to the current instant counts as VALID.
            if (signedJWT.jwtClaimsSet.expirationTime < Date()) {
                Log.d(
                    "PIPOIDC_MODULE",
                    "Token with keyId ${signedJWT.header.keyID} is expired since ${signedJWT.jwtClaimsSet.expirationTime}."
                )
                TokenState.EXPIRED
            } else {
                Log.d("PIPOIDC_MODULE", "Token with keyId ${signedJWT.header.keyID} is valid.")
                TokenState.VALID
            }
        } catch (t: Throwable) {
            Log.e("PIPOIDC_MODULE", "Unable to parse token", t)
            TokenState.INVALID
        }
    }

    /**
     * Missing optional claims become null, but a missing sub or email becomes the text null. An
     * absent or non-boolean email_verified makes the cast throw, and any failure is logged and
     * rethrown.
     */
    fun parseUserinfoToken(userinfoToken: String): Userinfo {
        try {
            val jwt: SignedJWT = SignedJWT.parse(userinfoToken)
            val claims: Map<String, Any> = jwt.jwtClaimsSet.claims
            return Userinfo(
                userId = claims["sub"].toString(),
                email = claims["email"].toString(),
                emailVerified = claims["email_verified"] as Boolean,
                givenName = claims["given_name"]?.toString(),
                familyName = claims["family_name"]?.toString(),
                gender = claims["gender"]?.toString(),
                birthDate = claims["birthdate"]?.toString(),
                country = claims["country"]?.toString(),
                postalCode = claims["postal_code"]?.toString(),
                streetAddress = claims["street_address"]?.toString()
            )
        } catch (e: Exception) {
            Log.e(
                "PIPOIDC_MODULE",
                "Unable to parse userinfoToken because ${e.message}",
                e
            )
            throw e
        }
    }
}
