/*
 * Three-way result of checking a token: valid, invalid or expired.
 */
package net.pellatix.pipoidcsdk.service

enum class TokenState { VALID, INVALID, EXPIRED }
