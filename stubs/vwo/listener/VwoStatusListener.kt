// Stand-in for the VWO A/B testing SDK (not served): the listener of its start.
package vwo.listener

interface VwoStatusListener {
    fun onSuccess()
    fun onError(errorMessage: String)
}
