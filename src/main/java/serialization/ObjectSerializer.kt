/*
 * Provides one shared SerializerBase instance typed for values of any type.
 */
package serialization

internal object ObjectSerializer : SerializerBase<Any>()
