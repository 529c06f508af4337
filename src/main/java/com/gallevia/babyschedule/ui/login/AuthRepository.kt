/*
 * Wraps the auth API calls that send a verification code and log in, running each on the IO
 * dispatcher and returning every outcome as a Result instead of throwing. A response succeeds only
 * when ApiConfig.isSuccessV2Strict accepts its code, and for login only when data is also present.
 * Otherwise the server message, or a fixed fallback when it is blank, becomes an ApiException.
 */
package com.gallevia.babyschedule.ui.login

import com.gallevia.babyschedule.net.api.ApiConfig
import com.gallevia.babyschedule.net.api.ApiException
import com.gallevia.babyschedule.net.api.AuthApiService
import com.gallevia.babyschedule.net.api.LoginData
import com.gallevia.babyschedule.net.api.LoginReq
import com.gallevia.babyschedule.net.api.SendCodeReq
import com.gallevia.babyschedule.net.http.NetworkManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository {
    private val api = NetworkManager.createService(AuthApiService::class.java)

    suspend fun sendCode(phone: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val response = api.sendCode(SendCodeReq(phone))
            if (ApiConfig.isSuccessV2Strict(response.code)) {
                Result.success(Unit)
            } else {
                Result.failure(ApiException(response.code, response.message.ifBlank { "发送验证码失败" }))
            }
        } catch (e: ApiException) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(ApiException(e.friendlyMessage()))
        }
    }

    suspend fun login(phone: String, code: String): Result<LoginData> = withContext(Dispatchers.IO) {
        try {
            val response = api.login(LoginReq(phone, code))
            val data = response.data
            // A success code with null data is still treated as a failure.
            if (ApiConfig.isSuccessV2Strict(response.code) && data != null) {
                Result.success(data)
            } else {
                Result.failure(ApiException(response.code, response.message.ifBlank { "登录失败" }))
            }
        } catch (e: ApiException) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(ApiException(e.friendlyMessage()))
        }
    }

    private fun Throwable.friendlyMessage(): String {
        // Branches are checked in order, so a message containing both timeout and JSON text maps
        // to the timeout text; unmatched messages are returned as they are.
        return when {
            message.isNullOrBlank() -> "网络请求失败"
            message!!.contains("argument type mismatch", ignoreCase = true) -> "请求参数类型错误"
            message!!.contains("connect timed out", ignoreCase = true) -> "网络连接超时"
            message!!.contains("Failed to connect", ignoreCase = true) -> "网络连接失败"
            message!!.contains("Unable to resolve host", ignoreCase = true) -> "无法解析服务器地址"
            message!!.contains("JSON", ignoreCase = true) -> "服务器返回数据异常"
            else -> message ?: "网络请求失败"
        }
    }
}
