/*
 * Sends a PhotoPayload through createPhoto and returns the PhotoDto extracted by requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.PhotoDto
import com.gallevia.babyschedule.net.api.PhotoPayload
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun createPhotoRequest(body: PhotoPayload): PhotoDto {
    return ChildRemoteDataSource.api.createPhoto(body).requireData()
}
