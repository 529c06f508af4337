/*
 * Builds a multipart upload from image bytes under field file, adds babyId as a text/plain part,
 * and captures any thrown exception as a failed Result.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.ImageUploadDto
import com.gallevia.babyschedule.net.api.requireData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * [ChildRemoteDataSource.uploadImage] 的上传实现：以 multipart（字段 `file`）上传图片字节，
 * 返回后端的 [ImageUploadDto]。
 */
internal suspend fun uploadChildImage(
    bytes: ByteArray,
    fileName: String,
    mimeType: String,
    babyId: String?,
): Result<ImageUploadDto> = runCatching {
    val body = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
    val part = MultipartBody.Part.createFormData("file", fileName, body)
    // A null babyId passes null rather than an empty text part.
    ChildRemoteDataSource.api.uploadImage(part, babyId?.toRequestBody("text/plain".toMediaTypeOrNull())).requireData()
}
