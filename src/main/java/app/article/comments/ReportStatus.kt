package app.article.comments

/**
 * The state of comment's report
 */
private enum class ReportStatus {
    /**
     * Private top-level enum, so only code in this file can use it.
     */
    NOT_REPORTED,
    TO_CONFIRM,
    REPORTED
}
