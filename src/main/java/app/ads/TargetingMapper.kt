/*
 * Turns device facts and consent state into ad targeting parameters. The mappings argument maps
 * each MappingKey value to the parameter name to emit. Keys absent from mappings are skipped, and
 * each present key writes at most one entry. AdConsentSettings decides whether device IDs, the
 * real IFA and device properties such as model and carrier are included.
 */
package app.ads

import android.content.Context
import consent.AdConsentSettings

class TargetingMapper(
    private val consentsManager: AdConsentSettings,
    private val device: DeviceInfo = DeviceInfo(),
) {
    /**
     * Each value string is the key looked up in the mappings argument, not the parameter name that
     * gets emitted.
     */
    enum class MappingKey(val value: String) {
        CARRIER("carrier"),
        CONNECTION_TYPE("connection_type"),
        MAKE("make"),
        MODEL("model"),
        OPERATING_SYSTEM("operating_system"),
        OPERATING_SYSTEM_VERSION("operating_system_version"),
        DEVICE_ID("device_id"),
        UDID("udid"),
        DENSITY("density"),
        IFA("ifa"),
        IFA_AVAILABLE("ifa_available"),
        CXID("cxid"),
        TARGETED("targeted"),
    }

    fun buildTargetingParams(
        context: Context,
        mappings: Map<String, String>, // Map<MappingKey, TargetingKey>
        userIds: Map<String, String>, // Map<userId, value>
    ): Map<String, String> {
        // Entries are added in the order of the steps below; when two mapping keys share a target
        // name, the later step overwrites the earlier one.
        val params = mutableMapOf<String, String>()

        // Device ID
        mappings[MappingKey.DEVICE_ID.value]?.let { deviceIdMapping ->
            if (consentsManager.canUseDeviceTargeting()) {
                params[deviceIdMapping] = device.deviceId(context)
            }
        }
        // UDID
        mappings[MappingKey.UDID.value]?.let { udidMapping ->
            if (consentsManager.canUseDeviceTargeting()) {
                // UDID emits the same deviceId as DEVICE_ID, under its own mapped name.
                params[udidMapping] = device.deviceId(context)
            }
        }

        val ifa = device.ifa(context)
        // Example: device targeting allowed but ad tracking limited gives false, so IFA_AVAILABLE
        // emits "0" and IFA emits "null".
        val isIfaAvailable =
            consentsManager.canUseDeviceTargeting() && !device.isAdTrackingLimited(context)

        // IFA availability
        mappings[MappingKey.IFA_AVAILABLE.value]?.let { mapping ->
            params[mapping] = if (isIfaAvailable) "1" else "0"
        }
        // IFA, or the string "null" when it is not available
        mappings[MappingKey.IFA.value]?.let { mapping ->
            params[mapping] = if (!isIfaAvailable || ifa.toString().isEmpty()) "null" else ifa.toString()
        }

        // CXID
        mappings[MappingKey.CXID.value]?.let { mapping ->
            userIds["altetra_id"]?.let { params[mapping] = it }
        }
        // Targeted ads
        mappings[MappingKey.TARGETED.value]?.let { mapping ->
            params[mapping] = consentsManager.isTargetedAds().toString()
        }
        // MAKE and OPERATING_SYSTEM are emitted without any consent check.
        mappings[MappingKey.MAKE.value]?.let { mapping ->
            params[mapping] = device.manufacturer()
        }
        mappings[MappingKey.OPERATING_SYSTEM.value]?.let { mapping ->
            params[mapping] = device.osName()
        }
        // Without device-properties consent, the five mappings below are ignored even if present.
        if (consentsManager.canUseDeviceProperties()) {
            mappings[MappingKey.OPERATING_SYSTEM_VERSION.value]?.let { mapping ->
                params[mapping] = device.osVersion()
            }
            mappings[MappingKey.MODEL.value]?.let { mapping ->
                params[mapping] = device.model
            }
            mappings[MappingKey.DENSITY.value]?.let { mapping ->
                params[mapping] = device.density(context)
            }
            mappings[MappingKey.CONNECTION_TYPE.value]?.let { mapping ->
                params[mapping] = device.connectionType(context)
            }
            mappings[MappingKey.CARRIER.value]?.let { mapping ->
                params[mapping] = device.carrier(context)
            }
        }

        return params
    }

    /**
     * Builds a mapper with the default DeviceInfo.
     */
    companion object Factory {
        fun create(consentsManager: AdConsentSettings): TargetingMapper {
            return TargetingMapper(consentsManager)
        }
    }
}
