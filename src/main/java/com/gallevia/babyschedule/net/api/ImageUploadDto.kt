/*
 * Gson-mapped reply from uploadImage, describing the stored image by URL, width, height, size and
 * MIME type.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class ImageUploadDto(
    @SerializedName("url") val url: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("size") val size: Int = 0,
    @SerializedName("mime_type") val mimeType: String = ""
)
