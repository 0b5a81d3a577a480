// Stand-in for the Criteo SDK's marker of members kept for its mediation adapters (not served):
// names the adapter that reads the member.
package com.criteo.publisher.annotation

@Retention(AnnotationRetention.BINARY)
annotation class Internal(val value: String)
