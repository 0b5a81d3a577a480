/*
 * Pairs a token string with the kind of token it is.
 */
package net.pellatix.pipoidcsdk.api

data class TokenInfo(
    val token: String,
    val tokenType: TokenType
)
