package app.network

/** Where and how a Retrofit client talks to an API: its base URL, timeout and extra headers. */
interface NetworkConfig {
    val baseUrl: String
    val timeoutMs: Long
    val headers: List<Pair<String, String>>?
}
