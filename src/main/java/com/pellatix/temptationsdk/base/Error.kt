/*
 * Failure branch of Res. Success-side operations carry the stored failure value forward without
 * calling their function. flatMapFailure, mapFailure and orElse(function) apply the given function
 * to that value.
 */
package com.pellatix.temptationsdk.base

internal data class Error<A, B>(val value: B) : Res<A, B>() {

    override fun <C> flatMap(mapping: (A) -> Res<C, B>): Res<C, B> {
        return Error(value)
    }

    override fun <C> flatMapFailure(mapping: (B) -> Res<A, C>): Res<A, C> {
        return mapping.invoke(value)
    }

    override fun <C> map(mapping: (A) -> C): Res<C, B> {
        return Error(value)
    }

    override fun <C> mapFailure(mapping: (B) -> C): Res<A, C> {
        return Error(mapping.invoke(value))
    }

    override fun orElse(other: A): A {
        return other
    }

    override fun orElse(function: (B) -> A): A {
        return function.invoke(value)
    }
}
