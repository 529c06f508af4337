package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.AlbumDto
import com.gallevia.babyschedule.net.api.requireData

/** 后端返回纯列表（非分页），直接取 data。 */
suspend fun listAlbums(): List<AlbumDto> = ChildRemoteDataSource.api.listAlbums().requireData()
