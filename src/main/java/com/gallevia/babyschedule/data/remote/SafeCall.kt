package com.gallevia.babyschedule.data.remote

import kotlin.coroutines.cancellation.CancellationException

/** 统一网络异常为可读 Result.failure。 */
internal suspend fun <T : Any> safeCall(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (c: CancellationException) {
        // Cancellation is not a network failure: it goes on to the caller.
        throw c
    } catch (t: Throwable) {
        Result.failure(IllegalStateException(ChildRemoteDataSource.friendlyMessage(t), t))
    }
}
