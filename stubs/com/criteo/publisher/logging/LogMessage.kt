// Stand-in for the Criteo SDK's log message (the Criteo SDK is not served): the text of one log
// line.
package com.criteo.publisher.logging

data class LogMessage(val message: String)
