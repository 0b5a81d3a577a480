package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * The SDK's texts in one language, looked up by [StringKey].
 */
public interface StringProvider {
    public fun getString(key: StringKey): String

    public operator fun invoke(key: StringKey): String = getString(key)
}
