/*
 * Provides index-based List helpers: fastFilterNotNull drops nulls, and joinToString fills a
 * StringBuilder through joinTo, which formats each element with appendElement.
 */
package app.util2

private fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
  when {
    transform != null -> append(transform(element))
    element is CharSequence? -> append(element)
    element is Char -> append(element)
    else -> append(element.toString())
  }
}

/**
 * Copies the non-null elements into a new list, iterating by index.
 */
public fun <T> List<T?>.fastFilterNotNull(): List<T> {
  val list = ArrayList<T>(size)
  for (index in 0 until size) {
    val element = get(index)
    if (element != null) {
      list.add(element)
    }
  }
  return list
}

private fun <T, A : Appendable> List<T>.joinTo(
  buffer: A,
  separator: CharSequence,
  prefix: CharSequence,
  postfix: CharSequence,
  limit: Int,
  truncated: CharSequence,
  transform: ((T) -> CharSequence)?,
): A {
  buffer.append(prefix)
  var count = 0
  for (index in 0 until size) {
    val element = get(index)
    // The count rises before the limit check, so with limit 2 and elements a, b, c the third pass
    // appends a separator and then breaks, giving a, b, ... .
    if (++count > 1) {
      buffer.append(separator)
    }
    if (limit >= 0 && count > limit) {
      break
    }
    buffer.appendElement(element, transform)
  }
  // The truncation text appears only after an early break; a negative limit disables it, and a
  // list of exactly limit elements prints in full.
  if (limit >= 0 && count > limit) {
    buffer.append(truncated)
  }
  buffer.append(postfix)
  return buffer
}

public fun <T> List<T>.joinToString(
  separator: CharSequence = ", ",
  prefix: CharSequence = "",
  postfix: CharSequence = "",
  limit: Int = -1,
  truncated: CharSequence = "...",
  transform: ((T) -> CharSequence)? = null,
): String = joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
