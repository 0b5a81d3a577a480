package app.article.comments

/**
 * The state of comment's report
 */
internal enum class ReportStatus {
    NOT_REPORTED,
    TO_CONFIRM,
    REPORTED
}
