package com.gallevia.babyschedule.data.local

import kotlinx.coroutines.delay

/**
 * 当前数据策略开关。
 */
object LocalDataPolicy {

    /** 本地存储为主（恒定为 true）。 */
    const val LOCAL_PRIMARY: Boolean = true

    /** 模拟本地读写耗时的统一延迟（毫秒）。 */
    const val SIMULATED_LATENCY_MS: Long = 280L

    /** 挂起模拟一次本地读写耗时。 */
    @Suppress("unused")
    suspend fun simulateLatency() { delay(SIMULATED_LATENCY_MS) }
}
