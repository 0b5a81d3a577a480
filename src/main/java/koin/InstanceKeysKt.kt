/*
 * Joins a class's full name, type qualifier and scope qualifier into one string key.
 */
package koin

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

fun createInstanceKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
	val type = clazz.getFullName()
	// A missing type qualifier leaves an empty middle segment.
	val qualifier = typeQualifier?.value ?: ""
	return "$type:$qualifier:$scopeQualifier"
}
