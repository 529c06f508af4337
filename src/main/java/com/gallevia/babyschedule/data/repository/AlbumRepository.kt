/*
 * Keeps photos, album categories and backup status in memory as state flows and mirrors them to
 * user-scoped JSON strings in MMKV. Reads go through ensureLoaded, which fills the flows from disk
 * once and stays done until clear or clearData resets the seeded flag. Photo and album writes send
 * the change to the server through RemoteWriter and pass an applyLocal block that updates the flow
 * and saves the whole list again. refresh replaces both lists with server data, while
 * updateBackupStatus only writes locally.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.model.AlbumCategory
import com.gallevia.babyschedule.data.model.BackupStatus
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.remote.ChildMapper
import com.gallevia.babyschedule.data.remote.ChildRemoteDataSource
import com.gallevia.babyschedule.data.remote.RemoteWriter
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.MMKVStore
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AlbumRepository {

    private const val KEY_PHOTOS = "photos"
    private const val KEY_ALBUMS = "albums"
    private const val KEY_BACKUP = "backup_status"

    /**
     * Gates the lazy load in ensureLoaded. clear and clearData set it back to false so the next
     * read reloads from disk.
     */
    private var seeded = false

    private val _photos = MutableStateFlow<List<PhotoItem>>(emptyList())
    val photos: StateFlow<List<PhotoItem>> = _photos.asStateFlow()

    private val _albums = MutableStateFlow<List<AlbumCategory>>(emptyList())
    val albums: StateFlow<List<AlbumCategory>> = _albums.asStateFlow()

    private val _backup = MutableStateFlow(BackupStatus())
    val backup: StateFlow<BackupStatus> = _backup.asStateFlow()

    /** 首次访问时从本地缓存读取；内容为空或解析失败时使用默认值。 */
    private fun ensureLoaded() {
        if (seeded) return
        val photosJson = MMKVStore.getString(LocalJsonStore.fullKey(KEY_PHOTOS, LocalJsonStore.Scope.USER))
        // An empty string, a JSON null or a parse exception each give an empty list, so a bad
        // cache entry never throws out of a read.
        _photos.value = if (photosJson.isEmpty()) emptyList() else try {
            LocalJsonStore.gson().fromJson<List<PhotoItem>>(
                photosJson, object : TypeToken<List<PhotoItem>>() {}.type
            ) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val albumsJson = MMKVStore.getString(LocalJsonStore.fullKey(KEY_ALBUMS, LocalJsonStore.Scope.USER))
        _albums.value = if (albumsJson.isEmpty()) emptyList() else try {
            LocalJsonStore.gson().fromJson<List<AlbumCategory>>(
                albumsJson, object : TypeToken<List<AlbumCategory>>() {}.type
            ) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        var backupStatus = BackupStatus()
        val backupJson = MMKVStore.getString(LocalJsonStore.fullKey(KEY_BACKUP, LocalJsonStore.Scope.USER))
        if (backupJson.isNotEmpty()) {
            try {
                // Replaces the default BackupStatus only when parsing succeeds and returns a
                // non-null value.
                val parsed = LocalJsonStore.gson().fromJson(backupJson, BackupStatus::class.java)
                if (parsed != null) backupStatus = parsed
            } catch (e: Exception) {
                // 解析失败时保留默认值
            }
        }
        _backup.value = backupStatus
        // This is set only after all three flows are filled, so the load finishes before later
        // calls skip it.
        seeded = true
    }

    /**
     * Saves the full list under the same user-scoped key that ensureLoaded reads, so every change
     * rewrites the whole entry.
     */
    private fun persistPhotos() = MMKVStore.putString(
        LocalJsonStore.fullKey(KEY_PHOTOS, LocalJsonStore.Scope.USER),
        LocalJsonStore.gson().toJson(_photos.value)
    )

    private fun persistAlbums() = MMKVStore.putString(
        LocalJsonStore.fullKey(KEY_ALBUMS, LocalJsonStore.Scope.USER),
        LocalJsonStore.gson().toJson(_albums.value)
    )

    // ---------- 远程刷新 ----------

    /** 从服务器拉取相册 + 照片刷新本地缓存。 */
    suspend fun refresh(): Result<Unit> {
        // Both requests run before either result is checked. If both fail, the photos error is the
        // one returned. If a result holds no exception, a generic IllegalStateException is used
        // instead.
        val photosRes = ChildRemoteDataSource.listPhotos()
        val albumsRes = ChildRemoteDataSource.listAlbums()
        val photos = photosRes.getOrNull()
            ?: return Result.failure(photosRes.exceptionOrNull() ?: IllegalStateException("加载失败"))
        val albums = albumsRes.getOrNull()
            ?: return Result.failure(albumsRes.exceptionOrNull() ?: IllegalStateException("加载失败"))
        // Photos are kept newest first. addPhoto and applyRemote sort the same way, so readers can
        // rely on this order.
        _photos.value = photos.map { ChildMapper.toPhoto(it) }.sortedByDescending { it.timestamp }
        _albums.value = albums.map { ChildMapper.toAlbum(it) }
        // The lists are saved before returning. If ensureLoaded later loads the cache, it reads
        // these same lists back.
        persistPhotos()
        persistAlbums()
        return Result.success(Unit)
    }

    /** 用传入的远程数据覆盖本地缓存。 */
    fun applyRemote(photos: List<PhotoItem>, albums: List<AlbumCategory>) {
        // Loading first marks the cache as seeded. Later reads therefore keep these lists, and the
        // backup status still comes from disk.
        ensureLoaded()
        _photos.value = photos.sortedByDescending { it.timestamp }
        _albums.value = albums
        persistPhotos(); persistAlbums()
    }

    fun warmupCache() {
        ensureLoaded()
    }

    // ---------- 照片 ----------

    fun allPhotos(): List<PhotoItem> { ensureLoaded(); return _photos.value }

    fun photoCount(): Int = allPhotos().size

    /** 指定年月的照片，按时间降序 */
    fun photosInYearMonth(year: Int, month1Based: Int): List<PhotoItem> {
        // The range is half-open. Month 12 of year y ends at the start of month 1 of year y+1, and
        // month 5 ends at the start of month 6 of the same year.
        val start = DateUtils.startOfYearMonth(year, month1Based)
        val end = DateUtils.startOfYearMonth(
            if (month1Based == 12) year + 1 else year,
            if (month1Based == 12) 1 else month1Based + 1
        )
        return allPhotos()
            .filter { it.timestamp in start until end }
            .sortedByDescending { it.timestamp }
    }

    /** 所有照片涉及的年月（去重） */
    fun availableMonths(): List<Pair<Int, Int>> =
        allPhotos().map { photo ->
            val cal = Calendar.getInstance().apply { timeInMillis = photo.timestamp }
            // Calendar months start at 0, so adding 1 matches the 1-based month that
            // photosInYearMonth takes. distinct keeps each pair at its first position, so the
            // result follows photo order.
            cal.get(Calendar.YEAR) to (cal.get(Calendar.MONTH) + 1)
        }.distinct()

    /** 新增照片：远程创建并更新本地缓存。 */
    suspend fun addPhoto(photo: PhotoItem): Result<Unit> =
        RemoteWriter.write(
            remote = { ChildRemoteDataSource.createPhoto(ChildMapper.toPayload(photo)) },
            applyLocal = { ensureLoaded(); _photos.value = (_photos.value + photo).sortedByDescending { it.timestamp }; persistPhotos() }
        )

    /**
     * If no photo has this id, the list stays the same but is still saved.
     */
    suspend fun deletePhoto(id: String): Result<Unit> =
        RemoteWriter.write(
            remote = { ChildRemoteDataSource.deletePhoto(id) },
            applyLocal = { ensureLoaded(); _photos.value = _photos.value.filterNot { it.id == id }; persistPhotos() }
        )

    // ---------- 相册分类 ----------

    fun allAlbums(): List<AlbumCategory> { ensureLoaded(); return _albums.value }

    /**
     * The album is appended without checking ids, so adding an existing id creates a second entry.
     */
    suspend fun addAlbum(album: AlbumCategory): Result<Unit> =
        RemoteWriter.write(
            remote = { ChildRemoteDataSource.createAlbum(ChildMapper.toPayload(album)) },
            applyLocal = { ensureLoaded(); _albums.value = _albums.value + album; persistAlbums() }
        )

    /**
     * Replaces every entry with a matching id. If the id is unknown, the list stays the same.
     */
    suspend fun updateAlbum(album: AlbumCategory): Result<Unit> =
        RemoteWriter.write(
            remote = { ChildRemoteDataSource.updateAlbum(album.id, ChildMapper.toPayload(album)) },
            applyLocal = {
                ensureLoaded()
                _albums.value = _albums.value.map { if (it.id == album.id) album else it }
                persistAlbums()
            }
        )

    /** 删除自定义相册；系统相册不可删除 */
    suspend fun deleteAlbum(id: String): Result<Unit> {
        ensureLoaded()
        // A system album returns success without calling the server. An unknown id still goes to
        // the remote delete.
        if (_albums.value.firstOrNull { it.id == id }?.isSystem == true) {
            return Result.success(Unit)
        }
        return RemoteWriter.write(
            remote = { ChildRemoteDataSource.deleteAlbum(id) },
            applyLocal = {
                ensureLoaded()
                _albums.value = _albums.value.filterNot { it.id == id && !it.isSystem }
                persistAlbums()
            }
        )
    }

    // ---------- 备份状态 ----------

    fun backupStatus(): BackupStatus { ensureLoaded(); return _backup.value }

    /**
     * Only the local copy is updated and saved. The server is not called.
     */
    fun updateBackupStatus(status: BackupStatus) {
        ensureLoaded()
        _backup.value = status
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_BACKUP, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(status)
        )
    }

    /** 清空内存态（不删除磁盘数据），下次访问重新加载。 */
    fun clear() {
        // Disk entries stay in place, so the next read loads the saved data again.
        _photos.value = emptyList()
        _albums.value = emptyList()
        _backup.value = BackupStatus()
        seeded = false
    }

    /** 清空数据（内存 + 磁盘），下次访问重新加载。 */
    fun clearData() {
        _photos.value = emptyList()
        _albums.value = emptyList()
        _backup.value = BackupStatus()
        // Each key's stored entry is removed through LocalJsonStore, so the next load starts from
        // empty lists and a default BackupStatus.
        LocalJsonStore.remove(KEY_PHOTOS)
        LocalJsonStore.remove(KEY_ALBUMS)
        LocalJsonStore.remove(KEY_BACKUP)
        seeded = false
    }
}
