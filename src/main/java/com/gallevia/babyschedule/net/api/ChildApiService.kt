/*
 * Declares the Retrofit endpoints for babies, records, milestones, special records, albums, photos
 * and image uploads, each a suspend call whose reply body is wrapped in ApiResponse. Where a
 * resource has both create and update, both calls take the same payload type, and update names the
 * item by the id placed in the path. Every delete returns a DeletedDto. Records, special records
 * and photos come back paged, with page and page size defaulting to 1 and 200, so a caller that
 * needs more than 200 items must ask for later pages itself.
 */
package com.gallevia.babyschedule.net.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime; the paths have no leading slash, so they are
 * resolved under the base URL's own path rather than replacing it.
 */
interface ChildApiService {
    @GET("child/v1/babies")
    suspend fun listBabies(): ApiResponse<List<BabyDto>>

    @GET("child/v1/sync/bootstrap")
    suspend fun bootstrap(): ApiResponse<BootstrapDto>

    @POST("child/v1/babies")
    suspend fun createBaby(@Body body: BabyPayload): ApiResponse<BabyDto>

    @PUT("child/v1/babies/{id}")
    suspend fun updateBaby(@Path("id") id: String, @Body body: BabyPayload): ApiResponse<BabyDto>

    @DELETE("child/v1/babies/{id}")
    suspend fun deleteBaby(@Path("id") id: String): ApiResponse<DeletedDto>

    /**
     * No body is sent: the id in the path alone picks the baby to make current, and the reply
     * carries that baby.
     */
    @POST("child/v1/babies/{id}/current")
    suspend fun setCurrentBaby(@Path("id") id: String): ApiResponse<BabyDto>

    /**
     * Retrofit leaves out any query parameter whose argument is null, so a filter left at its
     * default is not sent at all; start_time and end_time go out as raw Long values, so the caller
     * must use the unit the server expects.
     */
    @GET("child/v1/records")
    suspend fun listRecords(
        @Query("baby_id") babyId: String? = null,
        @Query("type") type: String? = null,
        @Query("category") category: String? = null,
        @Query("start_time") startTime: Long? = null,
        @Query("end_time") endTime: Long? = null,
        @Query("keyword") keyword: String? = null,
        @Query("favorite") favorite: Boolean? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 200
    ): ApiResponse<PagedData<RecordDto>>

    @POST("child/v1/records")
    suspend fun createRecord(@Body body: RecordPayload): ApiResponse<RecordDto>

    @PUT("child/v1/records/{id}")
    suspend fun updateRecord(@Path("id") id: String, @Body body: RecordPayload): ApiResponse<RecordDto>

    @DELETE("child/v1/records/{id}")
    suspend fun deleteRecord(@Path("id") id: String): ApiResponse<DeletedDto>

    /**
     * Unlike records, milestones have no paging parameters, so one call returns the whole list the
     * server gives for these filters.
     */
    @GET("child/v1/milestones")
    suspend fun listMilestones(
        @Query("baby_id") babyId: String? = null,
        @Query("start_time") startTime: Long? = null,
        @Query("end_time") endTime: Long? = null
    ): ApiResponse<List<MilestoneDto>>

    @POST("child/v1/milestones")
    suspend fun createMilestone(@Body body: MilestonePayload): ApiResponse<MilestoneDto>

    @PUT("child/v1/milestones/{id}")
    suspend fun updateMilestone(@Path("id") id: String, @Body body: MilestonePayload): ApiResponse<MilestoneDto>

    @DELETE("child/v1/milestones/{id}")
    suspend fun deleteMilestone(@Path("id") id: String): ApiResponse<DeletedDto>

    /**
     * The only filter here is type; no baby_id goes into this query.
     */
    @GET("child/v1/special-records")
    suspend fun listSpecialRecords(
        @Query("type") type: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 200
    ): ApiResponse<PagedData<SpecialRecordDto>>

    @POST("child/v1/special-records")
    suspend fun createSpecialRecord(@Body body: SpecialRecordPayload): ApiResponse<SpecialRecordDto>

    @PUT("child/v1/special-records/{id}")
    suspend fun updateSpecialRecord(@Path("id") id: String, @Body body: SpecialRecordPayload): ApiResponse<SpecialRecordDto>

    @DELETE("child/v1/special-records/{id}")
    suspend fun deleteSpecialRecord(@Path("id") id: String): ApiResponse<DeletedDto>

    @GET("child/v1/albums")
    suspend fun listAlbums(): ApiResponse<List<AlbumDto>>

    @POST("child/v1/albums")
    suspend fun createAlbum(@Body body: AlbumPayload): ApiResponse<AlbumDto>

    @PUT("child/v1/albums/{id}")
    suspend fun updateAlbum(@Path("id") id: String, @Body body: AlbumPayload): ApiResponse<AlbumDto>

    @DELETE("child/v1/albums/{id}")
    suspend fun deleteAlbum(@Path("id") id: String): ApiResponse<DeletedDto>

    /**
     * Year and month are sent independently, so passing only year leaves month out of the query.
     */
    @GET("child/v1/photos")
    suspend fun listPhotos(
        @Query("baby_id") babyId: String? = null,
        @Query("year") year: Int? = null,
        @Query("month") month: Int? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 200
    ): ApiResponse<PagedData<PhotoDto>>

    @POST("child/v1/photos")
    suspend fun createPhoto(@Body body: PhotoPayload): ApiResponse<PhotoDto>

    @DELETE("child/v1/photos/{id}")
    suspend fun deletePhoto(@Path("id") id: String): ApiResponse<DeletedDto>

    @Multipart
    @POST("child/v1/uploads/image")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part,
        @Part("baby_id") babyId: RequestBody? = null
    ): ApiResponse<ImageUploadDto>
}
