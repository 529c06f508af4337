/*
 * Deletes the album with the given id; requireData still runs, but its value is discarded, so the
 * function returns Unit.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

internal suspend fun deleteAlbumRequest(id: String) {
    ChildRemoteDataSource.api.deleteAlbum(id).requireData()
}
