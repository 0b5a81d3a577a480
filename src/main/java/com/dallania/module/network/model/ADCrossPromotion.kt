/*
 * Holds an ad entry in cross-promotion content, typed as ContentType2.AD for its parent, with
 * value equality over pos, componentType and config.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ContentType2

@JsonClass(generateAdapter = true)
class ADCrossPromotion(
    val pos: String,
    val componentType: String,
    val config: Map<String, Any>
) : CrossPromotionBasic(ContentType2.AD) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ADCrossPromotion) return false

        if (pos != other.pos) return false
        if (componentType != other.componentType) return false
        if (config != other.config) return false

        return true
    }

    /**
     * Combines the same three properties that equals compares, in the same order, with a
     * multiplier of 31, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = pos.hashCode()
        result = 31 * result + componentType.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "ADCrossPromotion(pos=$pos, componentType=$componentType, config=$config)"
    }
}
