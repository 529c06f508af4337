/*
 * Deletes one record by id through the shared API and requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

suspend fun deleteRecord(id: String) {
    ChildRemoteDataSource.api.deleteRecord(id).requireData()
}
