/*
 * Declares an empty sealed generic base; its subclasses must share this package and module.
 */
package serialization

internal sealed class SerializerBase<T> {

}
