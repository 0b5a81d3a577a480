package button

/** A report-news button's look: PRIMARY filled with the accent colour, SECONDARY outlined in it. */
enum class ReportNewsButtonType {
    PRIMARY,
    SECONDARY,
}
