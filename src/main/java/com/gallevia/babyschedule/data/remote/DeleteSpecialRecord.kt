/*
 * Deletes one special record by id through the shared API and requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

suspend fun deleteSpecialRecord(id: String) {
    ChildRemoteDataSource.api.deleteSpecialRecord(id).requireData()
}
