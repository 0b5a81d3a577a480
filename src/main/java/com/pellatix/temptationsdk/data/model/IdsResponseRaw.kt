/*
 * Parsed ids response that counts as valid in every case and maps to a Success holding a new
 * wrapper around the same array.
 */
package com.pellatix.temptationsdk.data.model

import com.pellatix.temptationsdk.data.network.Mappable
import com.pellatix.temptationsdk.data.network.Result
import com.pellatix.temptationsdk.data.network.Success
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IdsResponseRaw(val ids: Array<String>) : Mappable<IdsResponseRaw> {
    override fun mapToResult(): Result<IdsResponseRaw> = Success(IdsResponseRaw(ids))

    override fun isValid(): Boolean = true
}
