/*
 * Declares the suspending calls that fetch ID lists and template payloads, each returning the raw
 * response model wrapped in Result. Callers pass the API key on every call. For template calls
 * they also describe the client: source, appearance, image density, screen size, app and SDK
 * versions, and app activation and update dates.
 */
package com.pellatix.temptationsdk.data.network

import com.pellatix.temptationsdk.data.model.IdsResponseRaw
import com.pellatix.temptationsdk.data.model.PreferredTemplateType
import com.pellatix.temptationsdk.data.model.Source
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw

internal interface TmsService {

    suspend fun getZoneTemplateIdsAsync(
        zoneId: String,
        apiKey: String
    ): Result<IdsResponseRaw>

    suspend fun getTemplateByIdAsync(
        zoneId: String,
        apiKey: String,
        templateId: String,
        source: Source,
        appearance: String?,
        imageDensity: String?,
        appVersion: String,
        preferredTemplateType: PreferredTemplateType,
        screenWidth: Int?,
        screenHeight: Int?,
        sdkVersion: String,
        appActivationDate: String,
        appUpdateDate: String
    ): Result<TemplatesResponseRaw>

    /**
     * Takes only the API key, unlike the calls scoped to a zone.
     */
    suspend fun getAllZoneIdsAsync(
        apiKey: String
    ): Result<IdsResponseRaw>

    /**
     * Only this call takes content, user and tracking details, plus freeParams for extra key-value
     * parameters. accessToken defaults to null, and implementations inherit that default, so
     * callers may omit it.
     */
    suspend fun resolveAsync(
        contentId: String?,
        contentType: String?,
        accessLevel: String?,
        source: Source,
        paid: Boolean?,
        appearance: String?,
        userId: String?,
        trackingId: String?,
        zoneId: String,
        apiKey: String,
        imageDensity: String?,
        appVersion: String,
        preferredTemplateType: PreferredTemplateType,
        screenWidth: Int?,
        screenHeight: Int?,
        freeParams: Map<String, String>,
        sdkVersion: String,
        appActivationDate: String,
        appUpdateDate: String,
        accessToken: String? = null
    ): Result<TemplatesResponseRaw>
}
