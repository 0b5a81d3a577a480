package measurements

/** A timed measurement, known by its tag. */
class Measurement(val tag: String)
