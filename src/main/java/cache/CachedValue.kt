package cache

/**
 * A value kept between reads; [value] stays what was last written, null until then.
 */
class CachedValue<T> {
    var value: T? = null
}
