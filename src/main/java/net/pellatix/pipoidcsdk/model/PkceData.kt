package net.pellatix.pipoidcsdk.model

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Proof Key for Code Exchange (PKCE) data used to prevent the authorization code attack
 *
 * @property verifier Generated codeVerifier used for generating a codeChallenge as well as a part of
 * the token code exchange
 * @property challenge Generated codeChallenge based on the codeVerifier
 */
internal class PkceData {

    /**
     * Random generated codeVerifier
     */
    val verifier: String

    /**
     * Based on the codeVerifier, SHA256 hashed and base64-url-safe encoded
     */
    val challenge: String

    /**
     * 32 random bytes encode to a 43-character URL-safe verifier without padding, the minimum
     * length PKCE allows.
     */
    init {
        val random = SecureRandom()
        val randomBytes = ByteArray(32)
        random.nextBytes(randomBytes)
        verifier = Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        // The challenge is SHA-256 over the verifier's text, not over the raw random bytes,
        // matching the S256 method.
        val verifierBytes = verifier.toByteArray(Charsets.UTF_8)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(verifierBytes, 0, verifierBytes.size)
        challenge = Base64.encodeToString(messageDigest.digest(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
