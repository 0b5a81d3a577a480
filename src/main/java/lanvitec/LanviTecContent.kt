/*
 * Models the entries of a mixed list (a label, an article, a video or an ad promo), each tagged
 * with a fixed contentType string.
 */
package lanvitec

import com.zenvafen.core.model.data.ArticleItem

sealed class LanviTecContent(val contentType: String) {
    data class LabelLanviTec(val labelRes: Int) : LanviTecContent("label")
    data class ArticlesLanviTec(val articleItem: ArticleItem) : LanviTecContent("article")
    data class VideosLanviTec(val articleItem: ArticleItem) : LanviTecContent("video")
    data class ADPromo(val staticConfig: Map<String, Any>, val adKey: Int, val pos: String) : LanviTecContent("ad")
}
