/*
 * Turns a picked Uri into an uploaded image url: after a login check it reads bytes on the IO
 * dispatcher, derives MIME type and file name from resolver metadata or the Uri's last path
 * segment, then forwards them to ChildRemoteDataSource.uploadImage. Helpers turn resolver
 * exceptions into null or fallbacks.
 */
package com.gallevia.babyschedule.data.remote

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.util.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.UUID

/**
 * 图片上传 helper。把"读字节 + 解析 MIME/文件名 + baby_id 透传 + 上传"收口到这里，UI 只传 Uri。
 *
 * 上传失败即失败（无本地直通兜底）。
 *
 * - **Public API**：[upload]，仅暴露 suspend [Result]<String> 远端 url（或失败）。
 * - **Internal**：读字节 / MIME / 文件名（保留为 internal，避免对外泄漏后端 multipart 形态）。
 */
object ImageUploader {

    /**
     * 读取 [uri] 字节、自动判定 MIME / 文件名，按 babyId 上传到后端，返回远端 url；失败即失败。
     * @param babyId 透传给后端的 baby_id（可空，空白时按 null 处理）。
     */
    suspend fun upload(
        resolver: ContentResolver,
        uri: Uri,
        babyId: String? = null,
    ): Result<String> = withContext(Dispatchers.IO) {
        // 防御层：未登录不调后端上传，直接返回失败.
        if (!UserPrefs.isLoggedIn()) {
            return@withContext Result.failure(AuthRequiredException())
        }
        // Null covers both a missing stream and an exception while reading.
        val bytes = readBytes(resolver, uri)
            ?: return@withContext Result.failure(IllegalStateException("读取图片失败，请重新选择"))
        // Zero bytes are rejected here, so an empty image never reaches the upload call.
        if (bytes.isEmpty()) {
            return@withContext Result.failure(IllegalStateException("图片内容为空，请重新选择"))
        }
        val mime = resolveMimeType(resolver, uri)
        val fileName = resolveFileName(resolver, uri)
        // A blank id such as "  " becomes null, so no baby_id part is built.
        val sanitizedBabyId = babyId?.takeIf { it.isNotBlank() }

        // 上传失败即失败（返回 Result.failure，无本地直通兜底）。
        ChildRemoteDataSource.uploadImage(bytes, fileName, mime, sanitizedBabyId)
            .map { it.url }
    }

    // ---------- Internal helpers ----------

    internal fun readBytes(resolver: ContentResolver, uri: Uri): ByteArray? = try {
        resolver.openInputStream(uri)?.use { it.readBytes() }
    } catch (_: Exception) {
        null
    }

    /** 优先查 [ContentResolver.getType]，缺失时按文件扩展名推断，仍无结果则兜底 image/jpeg. */
    internal fun resolveMimeType(resolver: ContentResolver, uri: Uri): String {
        val reported = resolver.getType(uri)
        if (!reported.isNullOrBlank()) return reported
        // For last segment "photo.PNG" this looks up "png"; when the lookup finds nothing the
        // result is image/jpeg.
        val ext = extensionOf(uri).lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(ext)
            ?: "image/jpeg"
    }

    /**
     * 优先用 ContentResolver 查显示名（content:// 场景），否则用 `image_<uuid>`；
     * 名字未以 uri 末段扩展名结尾时补上该扩展名（uri 无扩展名时补 jpg）.
     */
    internal fun resolveFileName(resolver: ContentResolver, uri: Uri): String {
        val display = queryDisplayName(resolver, uri)?.takeIf { it.isNotBlank() }
        val base = display ?: "image_${UUID.randomUUID()}"
        val ext = extensionOf(uri)
        // Examples: display "cat.JPG" with segment "cat.jpg" stays "cat.JPG"; display "a.png" with
        // segment "a.jpg" becomes "a.png.jpg"; with no Uri extension the name gets ".jpg".
        return if (ext.isEmpty() || !base.endsWith(".$ext", ignoreCase = true)) {
            "$base.${ext.ifEmpty { "jpg" }}"
        } else {
            base
        }
    }

    private fun extensionOf(uri: Uri): String {
        val segment = uri.lastPathSegment ?: ""
        val idx = segment.lastIndexOf('.')
        // The range excludes a missing dot (-1) and a trailing dot: "a.b" gives "b", while "a."
        // and "42" give an empty string.
        return if (idx in 0 until segment.length - 1) segment.substring(idx + 1) else ""
    }

    private fun queryDisplayName(resolver: ContentResolver, uri: Uri): String? = try {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // The index is -1 when the provider lacks the column, and moveToFirst is false on
                // an empty cursor; either case yields null.
                if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) else null
            }
    } catch (_: Exception) {
        // A failing query leaves the name to the generated image_<uuid> fallback.
        null
    }
}
