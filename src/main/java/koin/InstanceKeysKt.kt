package koin

fun createInstanceKey(clazz: Eh.d_2<*>, typeQualifier: Bi.a_2?, scopeQualifier: Bi.a_2): String {
	val type = Fi.a_2.a(clazz)
	val qualifier = typeQualifier?.value ?: ""
	// A null type qualifier leaves the middle segment empty, giving "type::scope".
	return "$type:$qualifier:$scopeQualifier"
}
