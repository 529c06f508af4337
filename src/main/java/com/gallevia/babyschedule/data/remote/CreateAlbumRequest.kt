/*
 * Creates an album from the given payload through ChildRemoteDataSource.api and returns the
 * AlbumDto unwrapped by requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.AlbumDto
import com.gallevia.babyschedule.net.api.AlbumPayload
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun createAlbumRequest(body: AlbumPayload): AlbumDto {
    return ChildRemoteDataSource.api.createAlbum(body).requireData()
}
