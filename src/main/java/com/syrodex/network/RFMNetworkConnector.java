package com.syrodex.network;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One HTTP request of the ad SDK: its answer as text or as a stream. params are sent as the query
 * of a GET or the form body of a POST; a relative url is taken against baseUrl. close() lets go of
 * the connection.
 */
public interface RFMNetworkConnector {

    enum HTTPMETHOD {
        GET,
        POST
    }

    String getHttpResponseForURL(String url, HTTPMETHOD method, List<Pair> params, String baseUrl) throws IOException;

    InputStream getResponseAsStream(String url, HTTPMETHOD method, List<Pair> params, String baseUrl) throws IOException;

    /** The length of the last answer's body, or -1 when it is not known. */
    int getContentLength();

    void close();
}
