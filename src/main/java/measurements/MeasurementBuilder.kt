package measurements

/** Builds the measurement of a tag. */
class MeasurementBuilder(private val tag: String) {
    fun build(): Measurement = Measurement(tag)
}
