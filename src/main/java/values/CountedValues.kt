/*
 * Exposes a sequence of values alongside a separately stated count.
 */
package values

interface CountedValues<T> {
  val count: Int
  val values: Sequence<T>
}
