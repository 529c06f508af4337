/*
 * Gson-mapped login reply with the user, access token and token type, each nullable.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("user") val user: UserInfo? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null
)
