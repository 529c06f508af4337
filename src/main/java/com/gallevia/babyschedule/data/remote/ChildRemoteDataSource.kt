/*
 * Exposes backend calls for babies, records, special records, milestones, images, photos, albums
 * and bootstrap as suspend functions that return a Result instead of throwing. Every public call
 * passes its request through call, which runs it on the IO dispatcher and turns any exception from
 * the service or from requireData into a failed Result. The service is obtained from Net on first
 * access. friendlyMessage maps a failure's message to user-readable Chinese text.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.AlbumDto
import com.gallevia.babyschedule.net.api.AlbumPayload
import com.gallevia.babyschedule.net.api.BabyDto
import com.gallevia.babyschedule.net.api.BabyPayload
import com.gallevia.babyschedule.net.api.BootstrapDto
import com.gallevia.babyschedule.net.api.ChildApiService
import com.gallevia.babyschedule.net.api.ImageUploadDto
import com.gallevia.babyschedule.net.api.MilestoneDto
import com.gallevia.babyschedule.net.api.MilestonePayload
import com.gallevia.babyschedule.net.api.PhotoDto
import com.gallevia.babyschedule.net.api.PhotoPayload
import com.gallevia.babyschedule.net.api.RecordDto
import com.gallevia.babyschedule.net.api.RecordPayload
import com.gallevia.babyschedule.net.api.SpecialRecordDto
import com.gallevia.babyschedule.net.api.SpecialRecordPayload
import com.gallevia.babyschedule.net.api.requireData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** 后端数据源：封装接口调用，统一返回 Result */
object ChildRemoteDataSource {

    /**
     * Resolved once, on first access. If Net.apiOrNull() yields null, the !! throws. Because
     * access happens inside call blocks, that exception surfaces as a failed Result. Since no
     * value was stored, lazy runs the initializer again on the next access.
     */
    internal val api: ChildApiService by lazy { Net.apiOrNull()!! }

    /**
     * Page size for list calls. This object's list calls request one page only, so each of their
     * lists holds at most 200 items; the paging helpers in this package fetch page after page.
     */
    internal const val PAGE_SIZE = 200

    /**
     * The IO dispatcher and runCatching wrap the whole block, so request-body building and DTO
     * unwrapping also run off the caller's thread, and their exceptions are captured as well.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        runCatching { block() }
    }

    // ---------- Baby ----------
    suspend fun listBabies(): Result<List<BabyDto>> = call { api.listBabies().requireData() }
    suspend fun createBaby(body: BabyPayload): Result<BabyDto> = call { api.createBaby(body).requireData() }
    suspend fun updateBaby(id: String, body: BabyPayload): Result<BabyDto> = call { api.updateBaby(id, body).requireData() }
    /**
     * The unwrapped data is discarded and Unit is returned, so callers only learn success or
     * failure. The other delete calls follow the same pattern.
     */
    suspend fun deleteBaby(id: String): Result<Unit> = call { api.deleteBaby(id).requireData(); Unit }
    suspend fun setCurrentBaby(id: String): Result<BabyDto> = call { api.setCurrentBaby(id).requireData() }

    // ---------- Records ----------
    suspend fun listRecords(
        babyId: String? = null,
        type: String? = null,
        category: String? = null,
        favorite: Boolean? = null
    ): Result<List<RecordDto>> = call {
        // Only the first page is requested, so items beyond PAGE_SIZE are not in the returned
        // list. Null filters are forwarded unchanged.
        api.listRecords(babyId = babyId, type = type, category = category, favorite = favorite, pageSize = PAGE_SIZE)
            .requireData().items
    }
    suspend fun createRecord(body: RecordPayload): Result<RecordDto> = call { api.createRecord(body).requireData() }
    suspend fun updateRecord(id: String, body: RecordPayload): Result<RecordDto> = call { api.updateRecord(id, body).requireData() }
    suspend fun deleteRecord(id: String): Result<Unit> = call { api.deleteRecord(id).requireData(); Unit }

    // ---------- Special Records ----------
    suspend fun listSpecialRecords(type: String? = null): Result<List<SpecialRecordDto>> = call {
        api.listSpecialRecords(type = type, pageSize = PAGE_SIZE).requireData().items
    }
    suspend fun createSpecialRecord(body: SpecialRecordPayload): Result<SpecialRecordDto> = call {
        api.createSpecialRecord(body).requireData()
    }
    suspend fun updateSpecialRecord(id: String, body: SpecialRecordPayload): Result<SpecialRecordDto> = call {
        api.updateSpecialRecord(id, body).requireData()
    }
    suspend fun deleteSpecialRecord(id: String): Result<Unit> = call { api.deleteSpecialRecord(id).requireData(); Unit }

    // ---------- Milestones ----------
    suspend fun listMilestones(babyId: String? = null): Result<List<MilestoneDto>> = call {
        // Unlike records, special records and photos, milestones (like babies and albums) are
        // requested without a page size. Their data is returned directly as a list rather than
        // through items.
        api.listMilestones(babyId = babyId).requireData()
    }
    suspend fun createMilestone(body: MilestonePayload): Result<MilestoneDto> = call { api.createMilestone(body).requireData() }
    suspend fun updateMilestone(id: String, body: MilestonePayload): Result<MilestoneDto> = call {
        api.updateMilestone(id, body).requireData()
    }
    suspend fun deleteMilestone(id: String): Result<Unit> = call { api.deleteMilestone(id).requireData(); Unit }

    // ---------- Images + Photos ----------
    suspend fun uploadImage(
        bytes: ByteArray,
        fileName: String,
        mimeType: String,
        babyId: String? = null
    ): Result<ImageUploadDto> = call {
        // If mimeType cannot be parsed, toMediaTypeOrNull gives null and the bytes are sent with
        // no content type.
        val req = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
        // The part is sent under the form field name "file", with fileName as its filename.
        val part = MultipartBody.Part.createFormData("file", fileName, req)
        // A null babyId yields a null body, which is passed straight to uploadImage. Otherwise the
        // id is sent as a plain-text part.
        val babyBody = babyId?.toRequestBody("text/plain".toMediaTypeOrNull())
        api.uploadImage(part, babyBody).requireData()
    }

    suspend fun listPhotos(babyId: String? = null): Result<List<PhotoDto>> = call {
        api.listPhotos(babyId = babyId, pageSize = PAGE_SIZE).requireData().items
    }
    suspend fun createPhoto(body: PhotoPayload): Result<PhotoDto> = call { api.createPhoto(body).requireData() }
    suspend fun deletePhoto(id: String): Result<Unit> = call { api.deletePhoto(id).requireData(); Unit }

    // ---------- Albums ----------
    suspend fun listAlbums(): Result<List<AlbumDto>> = call { api.listAlbums().requireData() }
    suspend fun createAlbum(body: AlbumPayload): Result<AlbumDto> = call { api.createAlbum(body).requireData() }
    suspend fun updateAlbum(id: String, body: AlbumPayload): Result<AlbumDto> = call { api.updateAlbum(id, body).requireData() }
    suspend fun deleteAlbum(id: String): Result<Unit> = call { api.deleteAlbum(id).requireData(); Unit }

    // ---------- Bootstrap ----------
    suspend fun bootstrap(): Result<BootstrapDto> = call { api.bootstrap().requireData() }

    /** 把网络异常转成用户可读的中文消息 */
    internal fun friendlyMessage(e: Throwable): String {
        // A null or blank message returns the generic network-failure text at once, so the when
        // below only sees non-blank text.
        val raw = e.message?.takeIf { it.isNotBlank() } ?: return "网络请求失败"
        // Branches are tested top to bottom, case-insensitively, and the first match wins. "Failed
        // to connect ... timeout" gives the connection-failure text, not the timeout one.
        // "SocketTimeoutException: timeout" reaches the timeout branch. "connect timed out" needs
        // its own branch because it does not contain "timeout". A message that matches nothing is
        // returned unchanged.
        return when {
            raw.contains("argument type mismatch", ignoreCase = true) -> "请求参数类型错误"
            raw.contains("connect timed out", ignoreCase = true) -> "网络连接超时"
            raw.contains("Failed to connect", ignoreCase = true) -> "网络连接失败"
            raw.contains("Unable to resolve host", ignoreCase = true) -> "无法解析服务器地址"
            raw.contains("timeout", ignoreCase = true) -> "网络连接超时"
            raw.contains("401", ignoreCase = true) -> "登录状态已失效，请重新登录"
            else -> raw
        }
    }
}
