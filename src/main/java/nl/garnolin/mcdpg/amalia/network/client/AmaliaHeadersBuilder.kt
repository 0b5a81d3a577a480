package nl.garnolin.mcdpg.amalia.network.client

import Dg.m_2

class AmaliaHeadersBuilder(private val headersBuilder: m_2) {
    /**
     * The value goes through toString, so a null value is set as the text "null".
     */
    infix fun String.with(value: Any?) {
        headersBuilder.set(this, value.toString())
    }
}
