/*
 * Holds an ad teaser, tagged with TeaserLayout.AD for its parent, with nullable pos and config and
 * a time that defaults to the moment of construction.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
class ADTeaser(
    val pos: String?,
    val config: Map<String, Any>?,
    val time: Long = System.currentTimeMillis()
) : TeaserBlock(TeaserLayout.AD) {
    /**
     * Because time takes part in equality, two teasers with the same pos and config but built at
     * different milliseconds are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ADTeaser) return false

        if (pos != other.pos) return false
        if (config != other.config) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pos?.hashCode() ?: 0
        result = 31 * result + (config?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "ADTeaser(pos=$pos, config=$config, time=$time)"
    }
}
