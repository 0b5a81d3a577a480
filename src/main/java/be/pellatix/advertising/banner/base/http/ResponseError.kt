/*
 * Exception carrying a numeric response code alongside its message, with value-style equality over
 * both fields.
 */
package be.pellatix.advertising.banner.base.http

class ResponseError(val code: Int, override val message: String?) : java.lang.Exception(message) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseError) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Combines code and message the way equals compares them, so equal errors hash alike; a null
     * message contributes 0.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseError(code=$code, message=$message)"
    }
}
