package com.pellatix.temptationsdk.data.model

/**
 * Where the host shows a paywall. NO_POSITION is shown inline in the content.
 */
enum class Position {
    NO_POSITION, TOP, BOTTOM, CENTER, FULLSCREEN;

    companion object {
        /**
         * Case is ignored; an unknown name gives NO_POSITION.
         */
        fun fromName(name: String): Position = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: NO_POSITION
    }
}
