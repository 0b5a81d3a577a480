/*
 * Holds one Gson-read page of clips plus its paging cursor and total count.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import com.google.gson.annotations.SerializedName

data class Clips(
  @SerializedName("Clips")
  val values: List<Clip> = listOf(),
  @SerializedName("Cursor")
  val cursor: Int = 0,
  @SerializedName("TotalCount")
  val totalCount: Int = 0
)
