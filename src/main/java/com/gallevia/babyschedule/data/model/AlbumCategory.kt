package com.gallevia.babyschedule.data.model

/**
 * 相册分类。
 *
 * 每个分类维护自己的照片列表（[photoIds]）与日记列表（[diaryIds]）。
 */
data class AlbumCategory(
    val id: String,
    val title: String,
    /** 是否为系统分类。 */
    val isSystem: Boolean = false,
    /** 封面图片路径列表。 */
    val coverPaths: List<String> = emptyList(),
    /** 该分类维护的照片 id 列表。 */
    val photoIds: List<String> = emptyList(),
    /** 该分类维护的日记 id 列表。 */
    val diaryIds: List<String> = emptyList(),
)
