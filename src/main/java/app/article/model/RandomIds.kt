/*
 * Produces a fresh random version-4 UUID string for use as an identifier.
 */
package app.article.model

import java.util.UUID

fun randomId(): String = createUuid()

private fun createUuid(): String {
    return UUID.randomUUID().toString()
}
