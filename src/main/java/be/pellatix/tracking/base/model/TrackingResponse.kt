/*
 * Info and Failure group the reports so a listener can handle either group as a whole; the objects
 * carry no data, while the data classes carry a message or the config text.
 */
package be.pellatix.tracking.base.model

/**
 * What the tracking SDK reports to its [app.tracking2.TrackingResponseListener].
 */
sealed class TrackingResponse {

    sealed class Info : TrackingResponse() {
        data class SdkIsInitialised(val initConfig: String) : Info()
        object ConsentChanged : Info()
        object PageViewTracked : Info()
        object StructuredEventTracked : Info()
        object UnstructuredEventTracked : Info()
        object DeepLinkEventTracked : Info()
    }

    sealed class Failure : TrackingResponse() {
        /**
         * throwable is null unless an exception led to the failure.
         */
        data class UnreadableInitConfig(val message: String, val throwable: Throwable? = null) : Failure()
        data class UnparsableInitConfig(val message: String, val throwable: Throwable? = null) : Failure()
        data class EmptyDeepLinkUrl(val message: String = "The deep link url is empty") : Failure()
    }
}
