/*
 * Adds fixed client-identity headers to every request and, when a non-empty access token is
 * stored, an Authorization header of the bearer prefix plus that token, then hands the rebuilt
 * request down the chain.
 */
package com.gallevia.babyschedule.net.http

import com.gallevia.babyschedule.net.api.ApiConfig
import com.gallevia.babyschedule.util.UserPrefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共 Header 拦截器。
 *
 * 注入客户端身份标识 + Authorization Bearer token。
 *
 * Token 策略：
 *   - Access Token 读 [UserPrefs]
 *   - 本拦截器只负责"有就加，没有不加"，不负责 refresh
 *   - 401 处理见 UnauthorizedInterceptor，不混进本拦截器
 */
class CommonHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
            .header(ApiConfig.HEADER_USER_AGENT, ApiConfig.USER_AGENT_DEFAULT)
            // android 固定值
            .header(ApiConfig.HEADER_OS_TYPE, ApiConfig.OS_TYPE_ANDROID)
            .header(ApiConfig.HEADER_PACKAGE_NAME, "com.example.babyapp")

        // A null or empty token leaves Authorization as the incoming request had it, because
        // header() replaces a value only when it is called.
        UserPrefs.getAccessToken()?.takeIf { it.isNotEmpty() }?.let { token ->
            builder.header(ApiConfig.HEADER_AUTHORIZATION, ApiConfig.BEARER_PREFIX + token)
        }

        return chain.proceed(builder.build())
    }
}
