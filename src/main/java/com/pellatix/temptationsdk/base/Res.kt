package com.pellatix.temptationsdk.base

/**
 * A class that represents a value of one of two possible types with Functor support.
 *
 * An instance of [Res] is an instance of either [OK] containing value of type [A]
 * or an instance of [Error] containing value of type [B].
 *
 */
internal sealed class Res<A, B> {
    /**
     * Returns the value if this instance represents `OK`, otherwise `other` or the result of `function`
     * if this instance represents `Error`.
     *
     * @param function the function to be called to produce the fallback value from the contained `Error` value.
     */
    abstract fun orElse(other: A): A
    /**
     * Lazy fallback: the function receives the error value and is only called for Error.
     */
    abstract fun orElse(function: (B) -> A): A

    /**
     * Applies `mapping` function to the value if this instance represents `OK` or returns `Error` as is.
     *
     * @param mapping the function to apply to `OK` value.
     * @return the result of applying `mapping` function to `OK` value.
     */
    abstract fun <C> map(mapping: (A) -> C): Res<C, B>

    /**
     * Counterpart of map for the failure side: OK passes through, and an Error value goes through
     * mapping.
     */
    abstract fun <C> mapFailure(mapping: (B) -> C): Res<A, C>

    /**
     * Applies `mapping` function to the value if this instance represents `OK` or returns `Error` as is.
     *
     * @param mapping the function to apply to `OK` value.
     * @return the result of applying `mapping` function to `OK` value.
     */
    abstract fun <C> flatMap(mapping: (A) -> Res<C, B>): Res<C, B>

    /**
     * Lets an Error recover, because mapping may return OK and turn a failure into a success.
     */
    abstract fun <C> flatMapFailure(mapping: (B) -> Res<A, C>): Res<A, C>
}
