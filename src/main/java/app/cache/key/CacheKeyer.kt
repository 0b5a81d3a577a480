/*
 * Contract that turns Coil data and request options into a nullable cache key.
 */
package app.cache.key

import coil.request.Options

fun interface CacheKeyer<T : Any> { fun key(data: T, options: Options): String? }
