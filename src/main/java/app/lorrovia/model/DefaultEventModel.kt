/*
 * Holds one event's id, its modules and optional campaign details. lastModifiedTime defaults to
 * the createdAt value given at construction.
 */
package app.lorrovia.model

import modules.ModuleModel

data class DefaultEventModel(
    val id: String,
    val modules: List<ModuleModel<Any>>,
    var campaignId: String? = null,
    var campaignFormId: String? = null,
    var targetingId: String? = null,
    var bannerPosition: String? = null,
    var createdAt: String? = null,
    var resetDuration: Long = 0L,
    var lastModifiedTime: String? = createdAt
)
