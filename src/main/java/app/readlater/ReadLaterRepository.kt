package app.readlater

import app.data.dao.ReadLaterDao
import app.data.entity.ReadLaterEntity
import com.dallania.module.network.model.ArticleDetail
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.ReadLaterItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The articles saved to read later, newest first, and whether each has been read. */
interface ReadLaterRepository {
    suspend fun getReadLaterArticles(): Result<List<String>>
    /** The saved articles of [articleIds], in that order, as the backend serves them, each with whether it has been read. */
    suspend fun getReadLaterContent(articleIds: List<String>): List<ReadLaterItem>
    suspend fun isArticleSavedToReadLater(articleId: String): Boolean
    suspend fun saveArticleForReadLater(articleId: String)
    suspend fun removeArticleFromReadLater(articleId: String)
    suspend fun markArticleAsRead(articleId: String)
    /** The ids as last read or changed through this repository. */
    fun getSavedArticleIds(): List<String>
}

/** The list is kept on the device by [readLaterDao]; [readLaterNetworkService] serves the saved articles. */
class ReadLaterRepositoryImpl(
    private val readLaterDao: ReadLaterDao,
    private val dispatcher: CoroutineDispatcher,
    private val readLaterNetworkService: ReadLaterApi,
) : ReadLaterRepository {

    @Volatile
    private var savedArticleIds: List<String> = emptyList()

    override suspend fun getReadLaterArticles(): Result<List<String>> = withContext(dispatcher) {
        runCatching { readLaterDao.getAll().mapNotNull { it.articleId } }
            .onSuccess { savedArticleIds = it }
    }

    override suspend fun getReadLaterContent(articleIds: List<String>): List<ReadLaterItem> = withContext(dispatcher) {
        articleIds.map { articleId ->
            val article = readLaterNetworkService.getArticle(articleId).articleDetail.toArticleItem(articleId)
            ReadLaterItem(article, seen = readLaterDao.getByArticleId(articleId)?.hasBeenRead == true)
        }
    }

    override suspend fun isArticleSavedToReadLater(articleId: String): Boolean = withContext(dispatcher) {
        readLaterDao.getByArticleId(articleId) != null
    }

    /** Saving an article again keeps whether it has been read. */
    override suspend fun saveArticleForReadLater(articleId: String) = withContext(dispatcher) {
        if (readLaterDao.getByArticleId(articleId) == null) {
            readLaterDao.save(ReadLaterEntity(articleId, hasBeenRead = false))
            savedArticleIds = listOf(articleId) + (savedArticleIds - articleId)
        }
    }

    override suspend fun removeArticleFromReadLater(articleId: String) = withContext(dispatcher) {
        readLaterDao.deleteByArticleId(articleId)
        savedArticleIds = savedArticleIds - articleId
    }

    /** Only a saved article is marked. */
    override suspend fun markArticleAsRead(articleId: String) = withContext(dispatcher) {
        readLaterDao.getByArticleId(articleId)?.let { readLaterDao.update(it.copy(hasBeenRead = true)) }
        Unit
    }

    override fun getSavedArticleIds(): List<String> = savedArticleIds
}

/** The list's row of an article: its id, title, label, type and whether it is paid content. */
private fun ArticleDetail.toArticleItem(articleId: String): ArticleItem = ArticleItem.empty().copy(
    id = articleId,
    title = title,
    label = label,
    paidContent = paidContent,
    articleType = type,
)
