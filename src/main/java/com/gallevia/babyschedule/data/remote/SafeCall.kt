package com.gallevia.babyschedule.data.remote

/** 统一网络异常为可读 Result.failure。 */
internal suspend fun <T : Any> safeCall(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (t: Throwable) {
        Result.failure(IllegalStateException(ChildRemoteDataSource.friendlyMessage(t), t))
    }
}
