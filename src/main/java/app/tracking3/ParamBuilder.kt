package app.tracking3

/**
 * Builds one form of an event's parameters from another.
 */
interface ParamBuilder<IN, OUT> {
    fun build(parameters: IN): OUT
}
