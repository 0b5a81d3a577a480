/*
 * Lists token kinds; PIP_LOGIN is the only one defined.
 */
package net.pellatix.pipoidcsdk.api

enum class TokenType {
    PIP_LOGIN
}
