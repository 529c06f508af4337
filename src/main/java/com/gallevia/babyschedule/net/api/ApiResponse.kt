package com.gallevia.babyschedule.net.api

fun <T> ApiResponse<T>.requireData(): T {
    // Only code 1 passes; 0 and 200, accepted by isSuccessV2, throw here.
    if (!ApiConfig.isSuccessV2Strict(code)) {
        throw ChildApiException(message.ifBlank { "请求失败" })
    }
    return data ?: throw ChildApiException("响应数据为空")
}

fun <T> ApiResponse<PagedData<T>>.requirePage(): PagedData<T> {
    if (!ApiConfig.isSuccessV2Strict(code)) {
        throw ChildApiException(message.ifBlank { "请求失败" })
    }
    return data
}
