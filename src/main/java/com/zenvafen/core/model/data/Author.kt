/*
 * An author's name, image, title and bio texts; every field except name defaults to null.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep

@Keep
data class Author(
    val name: String?,
    val image: String? = null,
    val title: String? = null,
    val bio: String? = null,
    val bioTitle: String? = null,
)
