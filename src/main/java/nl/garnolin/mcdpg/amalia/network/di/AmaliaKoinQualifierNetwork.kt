/*
 * Groups named qualifiers that tell apart three HTTP clients and a lenient Json instance.
 */
package nl.garnolin.mcdpg.amalia.network.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

object AmaliaKoinQualifierNetwork : AmaliaKoinQualifier {
    val adHttpClient = name("adHttpClient")
    val mcWorldHttpClient = name("mcWorldHttpClient")
    val omnyHttpClient = name("omnyHttpClient")
    val apiLenientJson = name("apiLenientJson")
}
