package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.http.ParametersBuilder

/**
 * Defines a DSL for configuring URL query parameters in a user-friendly way.
 *
 * Example:
 * ```
 * parameters {
 *     "page" with 1
 *     "pageSize" with 10
 * }
 * ```
 *
 * @property parametersBuilder The underlying parameter builder from Ktor used to set query key-values.
 */
class AmaliaUrlParametersBuilder(private val parametersBuilder: ParametersBuilder) {
    /**
     * Associates the type to this string.
     * The value is encoded as a String
     *
     * Example:
     * ```
     * parameters {
     *     "page" with 1
     * }
     * ```
     *
     * @param value The variable to associate the string with.
     */
    infix fun String.with(value: Any) = parametersBuilder.set(this, value.toString())
}
