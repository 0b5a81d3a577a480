package com.pellatix.temptationsdk.data.model

/**
 * The params of one resolve call; [accessToken] is the signed-in user's token, if any.
 */
data class ResolveRequest(
    val zoneId: String,
    val apiKey: String,
    val userId: String? = null,
    val contentId: String? = null,
    val contentType: ContentType? = null,
    val accessLevel: String? = null,
    val source: Source = Source.ANDROID,
    val paid: Boolean? = null,
    val appearance: Appearance = Appearance.LIGHT,
    val preferredTemplateType: PreferredTemplateType = PreferredTemplateType.NATIVE,
    val freeParams: Map<String, String> = emptyMap(),
    val accessToken: String? = null
)
