/*
 * Reads the JVM http.agent system property once; it may be null.
 */
package device

internal class UserAgentSource {
    val userAgent: String? = System.getProperty("http.agent")
}
