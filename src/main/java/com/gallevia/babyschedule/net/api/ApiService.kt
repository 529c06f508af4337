/*
 * Retrofit endpoints for the user profile and a generic map submission; both leave the response
 * data untyped.
 */
package com.gallevia.babyschedule.net.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    @GET("user/profile")
    suspend fun getUserProfile(): ApiResponse<Any>

    @POST("common/submit")
    suspend fun submit(@Body body: Map<String, Any>): ApiResponse<Any>
}
