/*
 * Login request body carrying a phone number and code, both required.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class LoginReq(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String,
)
