/*
 * Body of the send-code request, which Gson writes as a JSON object with one "phone" key.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class SendCodeReq(
    @SerializedName("phone") val phone: String
)
