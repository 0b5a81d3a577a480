/*
 * An unchecked IllegalStateException subtype that carries no message or cause.
 */
package nl.pellatix.recommendations.service

class BrandNotFoundException() : IllegalStateException()
