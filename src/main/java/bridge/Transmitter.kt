package bridge

/**
 * Receives the parameters of an event from the bridge and hands them on to an SDK.
 */
interface Transmitter {
    fun execute(parameters: Map<String, Any>)
}
