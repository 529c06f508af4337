/*
 * Collects a baby's photos by requesting pages from 1 upward until one reports no more.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.PhotoDto
import com.gallevia.babyschedule.net.api.requirePage

/** 分页全取：一页到 hasMore=false 为止，返回全部照片。 */
suspend fun listPhotos(babyId: String): List<PhotoDto> {
    val out = ArrayList<PhotoDto>()
    var page = 1
    while (true) {
        // A null page ends the loop early, keeping the photos already gathered.
        val pg = ChildRemoteDataSource.api.listPhotos(babyId, page = page, pageSize = ChildRemoteDataSource.PAGE_SIZE).requirePage() ?: break
        out.addAll(pg.items)
        if (!pg.hasMore) break
        page++
    }
    return out
}
