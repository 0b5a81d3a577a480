/*
 * Holds the text and id of one answer block, tagged ArticleBlockType.ANSWER through the base
 * class, which also gives it a uniqueId by default.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Answer(
        val text: String?,
        override val id: String?,

) : ArticleComponent(actionType = ArticleBlockType.ANSWER) {

        /**
         * Equality and hashCode use only text and id, so two answers that differ only in uniqueId
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Answer) return false

                if (text != other.text) return false
                if (id != other.id) return false

                return true
        }

        override fun hashCode(): Int {
                var result = text?.hashCode() ?: 0
                result = 31 * result + (id?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "Answer(text=$text, id=$id)"
        }
}
