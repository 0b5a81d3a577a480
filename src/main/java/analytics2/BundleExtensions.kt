package analytics2

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Syntactic sugar to convert `Map<String, Any?>` to `Bundle`
 */
fun Map<String, Any?>.toBundle(): Bundle {
  // Null values are accepted. A value type that Bundle cannot hold makes bundleOf throw
  // IllegalArgumentException.
  return bundleOf(*toList().toTypedArray())
}
