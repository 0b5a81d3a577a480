package be.pellatix.advertising.banner.base.http

/**
 * An answer with an error status: its code and error body.
 */
typealias ResponseException = ResponseError
