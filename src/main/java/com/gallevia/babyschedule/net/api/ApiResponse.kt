/*
 * Unwraps the server envelope: both helpers accept only code 1 and otherwise throw
 * ChildApiException with the server message, or a fixed fallback when it is blank.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/** 后端统一响应包装；code == 1 为成功（见 [ApiConfig.isSuccessV2Strict]）。 */
data class ApiResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: T? = null
)

/** 分页数据。 */
data class PagedData<T>(
    @SerializedName("items") val items: List<T> = emptyList(),
    @SerializedName("has_more") val hasMore: Boolean = false
)

fun <T> ApiResponse<T>.requireData(): T {
    if (!ApiConfig.isSuccessV2Strict(code)) {
        throw ChildApiException(message.ifBlank { "请求失败" })
    }
    /**
     * A success code with null data also throws, so the caller always gets a non-null T.
     */
    return data ?: throw ChildApiException("响应数据为空")
}

/**
 * Unlike requireData, null data after a success code is returned as null.
 */
fun <T> ApiResponse<PagedData<T>>.requirePage(): PagedData<T>? {
    if (!ApiConfig.isSuccessV2Strict(code)) {
        throw ChildApiException(message.ifBlank { "请求失败" })
    }
    return data
}
