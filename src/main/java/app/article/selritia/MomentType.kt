package app.article.selritia

import androidx.annotation.DrawableRes

/**
 * A live-blog moment's kind, as the moment's `type` names it, with its icon; a type that no entry
 * names is a plain moment, which has no icon and gets the drawn dot.
 */
enum class MomentType(val type: String, @DrawableRes val icon: Int?) {
    NORMAL("NORMAL", null);

    companion object {
        fun fromType(type: String?): MomentType = entries.firstOrNull { it.type == type } ?: NORMAL
    }
}
