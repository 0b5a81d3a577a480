package nl.garnolin.mcdpg.amalia.network.client

import Ag.e_2
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import okhttp3.OkHttpClient
import pg.a_2
import pg.c_2
import ug.g_2
import ug.s_2

/**
 * Provides the possibility to create a client that can issue requests to the Amalia API.
 */
internal class AmaliaKtorClientFactory(
    internal val okHttpClientFactory: OkHttpClientBuilderFactory,
) {

    companion object {
        private const val CLIENT_REQUEST_ERROR_CODE = 400
    }
    fun createClient(
        okHttpClientBuilderConfiguration: OkHttpClient.Builder.() -> Unit = {},
        contentNegotiationConfiguration: (vg.a_2.a_3.() -> Unit) = {},
    ): a_2 = c_2.a(tg.a_2.a) {
        j(s_2.b) {
            b("okhttp/4.11.0")
        }
        j(vg.a_2.b) {
            contentNegotiationConfiguration()
        }
        b {
            // The OkHttp client comes from okHttpClientFactory, so its interceptors, timeouts and
            // logging apply to every request made here.
            g(okHttpClientFactory.buildDefault(okHttpClientBuilderConfiguration))
        }
        /**
         * This plugin makes sure that if there's an HTTP Error the server returns, that we throw an exception,
         * so these errors can be handled separately with our own exception class.
         */
        g_2.b(this) {
            e {
                val errorCode = it.d().a0()
                // Any status of 400 or above, server errors included, throws HttpError carrying
                // the code; lower codes pass through unchanged.
                if (errorCode >= CLIENT_REQUEST_ERROR_CODE) {
                    throw AmaliaNetworkException.HttpError(errorCode, e_2.b(it))
                }
            }
        }
    }
}
