/*
 * Backs DiskCache with an LruStore in which each key maps to one entry holding two files, index 0
 * for metadata and index 1 for data. Keys are hashed into hex entry names before every store call.
 * Store snapshots and editors are wrapped so callers get Paths for both files, and committing an
 * editor produces a new wrapped snapshot.
 */
package app.diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class FileDiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : DiskCache {
    companion object {
    }

    private val lruStore = LruStore(
        fileSystem,
        directory,
        cleanupDispatcher,
        maxSize,
        1,
        2 // Metadata and value
    )

    // Entry names are the hex form of a hash of the key
    private fun hashKey(key: String): String {
        return key.encodeUtf8().K().hex()
    }

    override fun get(key: String): DiskCache.Snapshot? {
        // A null result from the store passes through as null instead of being wrapped.
        val lruSnapshot = lruStore.get(hashKey(key))
        return lruSnapshot?.let { FileDiskSnapshot(it) }
    }

    override fun edit(key: String): DiskCache.Editor? {
        // Null means the store did not hand out an editor for this entry, and the caller gets null
        // too.
        val lruEditor = lruStore.edit(hashKey(key))
        return lruEditor?.let { FileDiskEditor(it) }
    }

    private class FileDiskSnapshot(
        private val snapshot: LruStore.LruSnapshot
    ) : DiskCache.Snapshot {

        override val metadata: Path get() = snapshot.file(0)
        override val data: Path get() = snapshot.file(1)

        override fun close() {
            snapshot.close()
        }

        /**
         * Editing from a snapshot goes through the store's own snapshot, so it targets the same
         * hashed entry.
         */
        override fun edit(): DiskCache.Editor? {
            val lruEditor = snapshot.edit()
            return lruEditor?.let { FileDiskEditor(it) }
        }
    }

    private class FileDiskEditor(
        private val editor: LruStore.LruEditor
    ) : DiskCache.Editor {

        override val metadata: Path get() = editor.file(0)
        override val data: Path get() = editor.file(1)

        override fun commit(): DiskCache.Snapshot? {
            // Commit is done by asking the store editor for a new snapshot; a null snapshot is
            // returned as null.
            val lruSnapshot = editor.newSnapshot()
            return lruSnapshot?.let { FileDiskSnapshot(it) }
        }

        override fun abort() {
            editor.abort()
        }
    }
}
