package app.util2

/**
 * Approximates the cube root from the float's bit pattern and refines it with two Newton steps.
 */
public fun cubicRoot(x: Float): Float {
  val estimate = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
  // Each step is a Newton iteration for y³ = x: y - (y - x / y²) / 3.
  val refined = estimate - (estimate - x / (estimate * estimate)) * 0.33333334f
  return refined - (refined - x / (refined * refined)) * 0.33333334f
}

public fun lerp(start: Float, stop: Float, fraction: Float): Float {
  return (1 - fraction) * start + fraction * stop
}

public fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
  // The scaled difference is rounded, not truncated: 0 to 3 at fraction 0.5 gives 0 + round(1.5) =
  // 2.
  return start + Math.round((stop - start).toDouble() * fraction).toInt()
}
