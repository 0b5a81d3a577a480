// Stand-in for the Xandr (AppNexus) ad SDK's external user id (not served; ad networks are not
// rebuilt): an id and the source that issued it.
package com.appnexus.opensdk

data class ANUserId(val source: String, val userId: String?)
