/*
 * Names the two encoding choices, URI and Base64, as internal constants.
 */
package snowplow.encoding

internal enum class EncodingType {
    URI,
    BASE64
}
