package regionui

/**
 * What the region picker asks of the application that hosts it: the news API's base URL, and
 * handing the picker's results on as events (to the React Native side).
 */
interface RegionModuleInterface {
    fun getBaseUrl(): String
    fun sendEvent(eventName: String, regionNames: List<String>)
    fun sendEventWithParams(eventName: String, params: HashMap<String, Any>)
}
