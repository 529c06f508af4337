/*
 * Gson-mapped reply to each delete call, echoing the deleted flag and id.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class DeletedDto(
    @SerializedName("deleted") val deleted: Boolean = false,
    @SerializedName("id") val id: String = ""
)
