/*
 * Abstracts theme loading, reporting failures as a Result instead of throwing.
 */
package app.theming

interface ThemingRepository {
    suspend fun getTheming(): Result<Map<String, Any>>
}
