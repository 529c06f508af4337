/*
 * Sends an album update for the given id and returns the AlbumDto that requireData extracts from
 * the reply.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.AlbumDto
import com.gallevia.babyschedule.net.api.AlbumPayload
import com.gallevia.babyschedule.net.api.requireData

suspend fun ChildRemoteDataSource.updateAlbumFetch(id: String, body: AlbumPayload): AlbumDto = api.updateAlbum(id, body).requireData()
