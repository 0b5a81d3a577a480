package advertising.config

import android.content.Context
import app.ads.DeviceInfo
import app.support.AppVersionProvider
import versions.SdkVersionProvider

/**
 * Represents a condition that can be used for targeting specific audiences.
 * Each condition provides a value that is used to evaluate the targeting rules.
 */
sealed class TargetingCondition {

    /**
     * Returns the value of this condition, or null if the value is not available.
     */
    abstract val value: Any?


    /**
     * A factory companion object for creating TargetingCondition instances based on condition fields
     * and client targeting information.
     */
    companion object {
        /**
         * Creates a TargetingCondition instance based on the provided field and client targeting information.
         *
         * @param context The context, used by conditions that need it to resolve their value.
         * @param conditionField The field that identifies the type of condition to create (e.g., "deviceType", "os", "sdkVersion").
         * @param clientTargeting A map of client targeting values, looked up for fields with the "targeting:" prefix.
         * @return An instance of a subclass of TargetingCondition that corresponds to the specified conditionField, or null if the field is unrecognized.
         */
        fun create(
            context: Context,
            conditionField: String,
            clientTargeting: Map<String, String>,
            sdkVersionProvider: SdkVersionProvider = SdkVersionProvider,
            appVersionProvider: AppVersionProvider = AppVersionProvider,
            device: DeviceInfo = DeviceInfo()
        ): TargetingCondition? {
            // Order matters: any field with the "targeting:" prefix becomes Targeting before the
            // exact-name checks run. Unrecognized fields return null.
            return when {
                // The full prefixed field is stored; the prefix is stripped only at lookup.
                conditionField.startsWith("targeting:") -> Targeting(conditionField, clientTargeting)
                conditionField == "deviceType" -> DeviceType(
                    field = conditionField,
                    device = device,
                    context = context
                )

                conditionField == "os" -> DeviceOs(conditionField, device)
                conditionField == "osVersion" -> DeviceOsVersion(conditionField, device)
                // SdkInfo and AppInfo do not keep the field; their value depends only on the
                // provider.
                conditionField == "sdkVersion" -> SdkInfo(sdkVersionProvider)
                conditionField == "appVersion" -> AppInfo(appVersionProvider, context)
                // The resulting value is the field string itself, so it is always "date" here.
                conditionField == "date" -> Date(conditionField)
                else -> null
            }
        }
    }

    /**
     * Represents a generic targeting condition based on a custom field in client targeting information.
     */
    data class Targeting(
        private val field: String,
        private val targeting: Map<String, String>
    ) : TargetingCondition() {
        /**
         * "targeting:age" looks up key "age". A missing key gives null. Like every value here, it
         * is computed once when the instance is built, not on each read.
         */
        override val value =
            targeting[field.removePrefix("targeting:")]
    }

    /**
     * Represents a condition based on the device type.
     */
    data class DeviceType(
        private val field: String,
        private val device: DeviceInfo,
        private val context: Context
    ) : TargetingCondition() {
        /**
         * Read once at construction, so later device changes are not reflected in this instance.
         */
        override val value =
            device.deviceType(context)
    }

    /**
     * Represents a condition based on the operating system type.
     */
    data class DeviceOs(
        private val field: String,
        private val device: DeviceInfo
    ) : TargetingCondition() {
        override val value = device.osName()
    }

    /**
     * Represents a condition based on the operating system version.
     */
    data class DeviceOsVersion(
        private val field: String,
        private val device: DeviceInfo
    ) : TargetingCondition() {
        override val value = device.osVersion()
    }

    /**
     * Represents a condition based on the SDK version.
     */
    data class SdkInfo(
        private val sdkVersionProvider: SdkVersionProvider
    ) : TargetingCondition() {
        /**
         * Captured once at construction from the injected provider.
         */
        override val value = sdkVersionProvider.sdkVersion()
    }

    /**
     * Represents a condition based on the application version.
     */
    data class AppInfo(
        private val appVersionProvider: AppVersionProvider,
        private val context: Context
    ) : TargetingCondition() {
        /**
         * Resolved once at construction, using the context passed to create.
         */
        override val value = appVersionProvider.getVersionName(context)
    }

    /**
     * Represents a date condition; its value is the field itself.
     */
    data class Date(private val field: String) : TargetingCondition() {

        override val value = field

    }
}
