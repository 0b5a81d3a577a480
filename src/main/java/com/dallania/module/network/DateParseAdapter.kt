/*
 * Post-processes ArticleItem and Moment objects after Moshi parses them, with one shared
 * DateFormatter. Articles get a plain-text title and derived date strings. Moments get their
 * epoch-millis time reformatted.
 */
package com.dallania.module.network

import com.dallania.module.network.model.Moment
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.FromJson
import app.text.DateFormatter
import textformat.toPlainText

internal class DateParseAdapter constructor() {
    private val dateParser = DateFormatter()

    /**
     * A null publicationDate leaves both derived fields null. The ISO format is tried first, and
     * formatTimestamp is used only when it returns null.
     */
    @FromJson
    fun fromJson(articleItem: ArticleItem) = articleItem.copy(
        title = articleItem.title?.toPlainText(),
        publicationDate = articleItem.publicationDate,
        isoPublicationDate = articleItem.publicationDate?.let { publicationDate ->
            dateParser.formatIsoTimestamp(publicationDate)
                ?: dateParser.formatTimestamp(publicationDate)
        },
        relativePublicationDate = articleItem.publicationDate?.let { publicationDate ->
            dateParser.formatRelative(publicationDate)
        },
    )

    @FromJson
    fun fromJson(moment: Moment) = moment.copy(
        time = dateParser.formatEpochMillis(sinceEpochMillis = moment.time)
    )
}
