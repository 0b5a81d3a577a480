/*
 * Returns the cached teasers for the page id passed in a Tag Manager lookup as Gson JSON, and
 * keeps the last list in teaserList.
 */
package com.pritefen.analytics.GtmProviders

import com.google.android.gms.tagmanager.CustomVariableProvider
import app.section.teasers.TeaserInfoCache
import com.google.gson.Gson
import com.dallania.module.network.model.TeaserInfo

class TeaserListProvider: CustomVariableProvider {
    var teaserList: List<TeaserInfo> = emptyList()
    override fun getValue(map: Map<String, Any?>): String {
        // Map.getValue throws when the key is absent; only a non-String value falls back to the
        // empty id.
        val pageLogId = map.getValue("pageLogId") as? String ?: ""
        teaserList = TeaserInfoCache.getTeasers(pageLogId)
        return Gson().toJson(teaserList)
    }
}
