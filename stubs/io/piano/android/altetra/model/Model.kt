// Stand-in for the data platform SDK (not served; an audience service is not rebuilt): the event models and their builders.
package io.piano.android.altetra.model

data class CustomParameter(val name: String, val value: String)

data class ExternalUserId(val type: String, val id: String)

data class UserIdentity(val id: String, val type: String)

class PageViewEvent private constructor(val siteId: String, val fields: Map<String, Any>) {

    class Builder(private val siteId: String) {
        private val fields = mutableMapOf<String, Any>()
        private val customParameters = mutableListOf<CustomParameter>()
        private val customUserParameters = mutableListOf<CustomParameter>()
        private val externalUserIds = mutableListOf<ExternalUserId>()

        fun eventId(value: String) = apply { fields["eventId"] = value }
        fun referrer(value: String) = apply { fields["referrer"] = value }
        fun contentId(value: String) = apply { fields["contentId"] = value }
        fun location(value: String) = apply { fields["location"] = value }
        fun newUser(value: Boolean) = apply { fields["newUser"] = value }
        fun addCustomParameters(vararg values: CustomParameter) = apply { customParameters += values }
        fun addCustomUserParameters(vararg values: CustomParameter) = apply { customUserParameters += values }
        fun addExternalUserIds(vararg values: ExternalUserId) = apply { externalUserIds += values }

        fun build() = PageViewEvent(siteId, fields + mapOf("customParameters" to customParameters, "customUserParameters" to customUserParameters, "externalUserIds" to externalUserIds))
    }
}

class PerformanceEvent private constructor(val siteId: String, val origin: String, val type: String, val fields: Map<String, Any>) {

    class Builder(
        private val siteId: String,
        private val origin: String,
        private val type: String,
        private val identities: MutableList<UserIdentity>
    ) {
        private var eventId: String? = null
        private val customParameters = mutableListOf<CustomParameter>()

        fun eventId(value: String) = apply { eventId = value }
        fun addIdentities(vararg values: UserIdentity) = apply { identities += values }
        fun addCustomParameters(vararg values: CustomParameter) = apply { customParameters += values }

        fun build() = PerformanceEvent(siteId, origin, type, mapOf("identities" to identities.toList(), "customParameters" to customParameters.toList()) + listOfNotNull(eventId?.let { "eventId" to it }))
    }
}
