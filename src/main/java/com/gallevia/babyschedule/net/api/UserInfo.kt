package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, like LoginData, so a partial user object still parses.
 */
data class UserInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("nickname") val nickname: String? = null
)
