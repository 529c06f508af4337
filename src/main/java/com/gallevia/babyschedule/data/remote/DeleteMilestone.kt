/*
 * Deletes one milestone by id through the shared API and requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

suspend fun deleteMilestone(id: String) {
    ChildRemoteDataSource.api.deleteMilestone(id).requireData()
}
