/*
 * Deletes one photo by id through the shared API and requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

suspend fun deletePhoto(id: String) {
    ChildRemoteDataSource.api.deletePhoto(id).requireData()
}
