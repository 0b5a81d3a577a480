package serialization

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Base interface for data-object serializer
 */
internal interface Serializer<T> {

    /**
     * Write the data to the stream
     */
    @Throws(IOException::class)
    suspend fun write(t: T, output: OutputStream)

    /**
     * Read the data from the stream
     */
    suspend fun read(input: InputStream): T

    /**
     * Default value for the serialized data
     */
    val defaultValue: T
}
