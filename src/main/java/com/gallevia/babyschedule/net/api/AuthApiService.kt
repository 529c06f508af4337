/*
 * Retrofit suspend endpoints for sending a verification code, logging in and fetching the current
 * user; each returns its data inside ApiResponse, which requireData can unwrap.
 */
package com.gallevia.babyschedule.net.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApiService {
    @POST("auth/login/v2")
    suspend fun login(@Body req: LoginReq): ApiResponse<LoginData>

    @POST("auth/send_code/v2")
    suspend fun sendCode(@Body req: SendCodeReq): ApiResponse<SendCodeData>

    @GET("auth/me/v2")
    suspend fun me(): ApiResponse<UserInfo>
}
