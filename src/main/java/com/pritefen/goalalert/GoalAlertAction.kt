package com.pritefen.goalalert

/** What the reader chose in the goal alert's dialog, for the team picker to carry out. */
enum class GoalAlertAction {
    NONE,
    SAVE,
    LOGIN,
    DISMISS
}
