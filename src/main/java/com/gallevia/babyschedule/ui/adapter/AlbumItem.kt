/*
 * Models the entries of a mixed album list as a closed set of three cases, so a when over an
 * AlbumItem can cover every case without an else branch.
 */
package com.gallevia.babyschedule.ui.adapter

import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.PhotoItem

/**
 * 相册混排列表项：日期头、日记卡片、照片行。
 */
sealed class AlbumItem {

    data class DateHeader(
        val title: String,
        val photoCount: Int,
        val diaryCount: Int
    ) : AlbumItem()

    data class DiaryCard(
        val record: BabyRecord
    ) : AlbumItem()

    data class PhotoRow(
        val photos: List<PhotoItem>
    ) : AlbumItem()
}
