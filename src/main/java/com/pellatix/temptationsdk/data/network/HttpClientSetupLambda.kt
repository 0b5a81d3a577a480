package com.pellatix.temptationsdk.data.network

import java.net.HttpURLConnection

// Adds the access token header to the connection; the string argument is ignored.
internal class HttpClientSetupLambda(
    private val conn: HttpURLConnection,
    private val accessToken: String
) : Function1<String, Unit> {
    /**
     * addRequestProperty appends, so invoking this twice on one connection sends the header twice.
     */
    override fun invoke(it: String) {
        conn.addRequestProperty("X-PIP-Access-Token", accessToken)
    }
}
