/*
 * Success branch of Res, mirroring Error. map and flatMap apply their function to the stored
 * value, while failure-side mappings rebuild an OK around the same value.
 */
package com.pellatix.temptationsdk.base

internal data class OK<A, B>(val value: A) : Res<A, B>() {

    override fun <C> flatMap(mapping: (A) -> Res<C, B>): Res<C, B> {
        return mapping.invoke(value)
    }

    override fun <C> flatMapFailure(mapping: (B) -> Res<A, C>): Res<A, C> {
        return OK(value)
    }

    override fun <C> map(mapping: (A) -> C): Res<C, B> {
        return OK(mapping.invoke(value))
    }

    override fun <C> mapFailure(mapping: (B) -> C): Res<A, C> {
        return OK(value)
    }

    /**
     * Both orElse forms ignore their fallback and return the stored value.
     */
    override fun orElse(other: A): A {
        return value
    }

    override fun orElse(function: (B) -> A): A {
        return value
    }
}
