/*
 * Renders comments as one selectable column, each with the author, a relative age, the body, an
 * optional report control and a divider. CommentsList hands every comment, with the shared
 * showReport flag and reportComment callback, to ShowComment. ShowComment holds each comment's
 * report state and passes it, with click handlers that change it, to ShowReport. The report flow
 * goes from NOT_REPORTED to TO_CONFIRM, then to REPORTED on confirm or back to NOT_REPORTED on
 * cancel. reportComment is invoked only from the confirm step. ShowTimestamp turns the parsed
 * creation instant into a phrase by whole hours and days elapsed.
 */
package app.article.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallania.module.network.model.comments.Comment
import java.time.Duration
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Locale

@Composable
fun CommentsList(
    comments: List<Comment>,
    showReport: Boolean,
    reportComment: (commentId: String, body: String) -> Unit
) {
    // Wrapping the whole column makes author, time and body text selectable across comments while
    // the report links stay clickable.
    SelectionContainer {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each comment is emitted in list order without a key, so any remembered state inside
            // ShowComment follows its position in the list.
            comments.forEach { comment ->
                ShowComment(comment, showReport, reportComment)
            }
        }
    }
}

@Composable
fun ShowComment(
    comment: Comment,
    showReport: Boolean,
    reportComment: (commentId: String, body: String) -> Unit
) {
    // The state is remembered without a key and is never saved, so it lasts only while this call
    // stays in the composition and starts over as NOT_REPORTED when it re-enters.
    var reportState by remember { mutableStateOf(ReportStatus.NOT_REPORTED) }
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShowAuthor(comment)
            ShowTimestamp(comment)
        }
        ShowBody(comment)
        // When showReport is false no report control is drawn and the report state is never
        // changed.
        if (showReport) {
            ShowReport(
                reportState,
                onReportClick = { reportState = ReportStatus.TO_CONFIRM },
                onConfirmClick = {
                    if (comment.id != null && comment.body != null) {
                        // The callback runs only when both id and body are non-null, yet the state
                        // still moves to REPORTED in either case, so the confirm step cannot be
                        // repeated.
                        reportComment(
                            comment.id,
                            comment.body
                        )
                    }
                    reportState = ReportStatus.REPORTED
                },
                onCancelClick = { reportState = ReportStatus.NOT_REPORTED }
            )
        }
        HorizontalDivider(color = colorResource(R.color.comment_divider))
    }
}

@Composable
private fun ShowAuthor(comment: Comment) {
    Text(
        text = comment.author?.username ?: "",
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorResource(R.color.comment_author),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
private fun ShowBody(comment: Comment) {
    Text(
        text = comment.body ?: "",
        style = TextStyle(
            color = colorResource(R.color.comment_author),
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    )
}

@Composable
private fun ShowReport(
    reportState: ReportStatus,
    onReportClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // Each state draws a different control, and only NOT_REPORTED and TO_CONFIRM offer clickable
    // text that moves the state.
    when (reportState) {
        ReportStatus.NOT_REPORTED -> Text(
            stringResource(R.string.comment_report),
            Modifier.clickable(onClick = onReportClick),
            style = TextStyle(
                color = colorResource(R.color.comment_secondary),
                fontSize = 12.sp,
                textDecoration = TextDecoration.Underline
            )
        )
        ReportStatus.TO_CONFIRM -> Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                stringResource(R.string.comment_report_confirm),
                style = TextStyle(
                    color = colorResource(R.color.comment_secondary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The explicit color argument takes precedence over the color in the style, so these
            // two links draw in the author color rather than the secondary one.
            Text(
                stringResource(R.string.comment_report_submit).uppercase(Locale.ROOT),
                Modifier.clickable(onClick = onConfirmClick),
                color = colorResource(R.color.comment_author),
                style = TextStyle(
                    color = colorResource(R.color.comment_secondary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            )
            Text(
                stringResource(R.string.comment_report_cancel).uppercase(Locale.ROOT),
                Modifier.clickable(onClick = onCancelClick),
                color = colorResource(R.color.comment_author),
                style = TextStyle(
                    color = colorResource(R.color.comment_secondary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
        ReportStatus.REPORTED -> Text(
            stringResource(R.string.comment_reported),
            style = TextStyle(
                color = colorResource(R.color.comment_secondary),
                fontSize = 12.sp
            )
        )
    }
}

@Composable
private fun ShowTimestamp(comment: Comment) {
    // If parsing fails the instant is the current time, so the elapsed time is about zero and the
    // comment reads as just posted.
    val createdAt = try {
        Instant.parse(comment.createdAt)
    } catch (e: DateTimeParseException) {
        // Fall back to the current time when the date can't be parsed
        Instant.now()
    }
    val timeSinceCreated = Duration.between(createdAt, Instant.now())
    Text(
        text = when {
            // toHours and toDays truncate, so 45 minutes gives 0 hours (just now), 5 hours gives 0
            // days (hours ago), 30 hours gives 1 day (yesterday) and 72 hours falls to the
            // days-ago text.
            timeSinceCreated.toHours() == 0L -> stringResource(R.string.comment_just_now, *emptyArray<Any>())
            timeSinceCreated.toDays() == 0L -> stringResource(R.string.comment_hours_ago, *emptyArray<Any>())
            timeSinceCreated.toDays() == 1L -> stringResource(R.string.comment_yesterday)
            else -> stringResource(R.string.comment_days_ago, *emptyArray<Any>())
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorResource(R.color.comment_secondary),
            fontSize = 12.sp
        )
    )
}
