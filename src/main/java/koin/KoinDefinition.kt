package koin

/**
 * Pairs the module with the factory that produces R.
 */
data class KoinDefinition<R>(
	val module: yi.a_2,
	val factory: wi.c_2<R>,
)
