/*
 * Generates a new random verifier and its derived challenge once, in the constructor, so every
 * instance carries its own fixed pair.
 */
package net.pellatix.pipoidcsdk

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

// PKCE pair: a random code verifier and its SHA-256 (S256) code challenge
class PkceData {
    val verifier: String
    val challenge: String

    init {
        val sr = SecureRandom()
        val code = ByteArray(32)
        sr.nextBytes(code)
        // The 32 random bytes encode to 43 URL-safe characters, since padding and line breaks are
        // suppressed.
        verifier = Base64.encodeToString(code, Base64.URL_SAFE or Base64.NO_WRAP  or Base64.NO_PADDING)
        // The challenge hashes the ASCII bytes of the encoded verifier text, not the raw random
        // bytes.
        val ascii = verifier.toByteArray(Charsets.US_ASCII)
        val md = MessageDigest.getInstance("SHA-256")
        md.update(ascii, 0, ascii.size)
        val digest = md.digest()
        challenge = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP  or Base64.NO_PADDING)
    }
}
