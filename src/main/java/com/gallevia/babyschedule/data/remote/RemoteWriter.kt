package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.data.local.LocalDataPolicy

/**
 * 远程写入包装器。当前实现只做延迟模拟（[LocalDataPolicy.simulateLatency]），随后应用
 * [applyLocal]；[remote] 不会被调用。
 *
 * **错误语义**：延迟模拟或 [applyLocal] 抛出的异常以 [Result.failure] 返回。
 */
object RemoteWriter {

    /**
     * 通用写入入口。
     *
     * @param remote 远程 API 调用，返回 [Result]；当前不会被调用
     * @param applyLocal 本地状态应用回调；通常是 `_xxx.update { ... }`
     */
    suspend fun <T> write(
        remote: suspend () -> Result<T>,
        applyLocal: suspend () -> Unit,
    ): Result<Unit> = try {
        LocalDataPolicy.simulateLatency()
        // applyLocal runs only after the delay finishes. If the delay throws, local state stays
        // untouched.
        applyLocal()
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

}
