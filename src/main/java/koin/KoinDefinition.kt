/*
 * Pairs a Koin module with a factory that creates instances of type R.
 */
package koin

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

data class KoinDefinition<R>(
	val module: Module,
	val factory: InstanceFactory<R>,
)
