package com.gallevia.babyschedule.net.http

import com.gallevia.babyschedule.util.UserPrefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 401 全局处理拦截器。
 *
 * HTTP 401 意味着后端认为当前 token 已失效。此时：
 *   1) 把本地 token 清掉，避免下次继续带上坏 token 重试
 *   2) 通过 [NetworkManager.setUnauthorizedHandler] 注册的回调跳转到登录页
 *
 * 放置位置：在 [NetworkManager] 中位于 [CommonHeaderInterceptor] 之后，
 * [HttpLogger] 在最外层，仍能看到 401 原始响应。
 */
class UnauthorizedInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only an exact 401 triggers this. The token is cleared before notifying, and the response
        // is still returned as-is, with no retry.
        if (response.code == 401) {
            UserPrefs.clearToken()
            // 通知应用层踢回登录页；回调在主线程执行
            NetworkManager.notifyUnauthorized()
        }
        return response
    }
}
