package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

suspend fun deleteMilestone(id: String) {
    // Deletes one milestone by id; requireData's return value goes unused.
    requireData(ChildRemoteDataSource.api.deleteMilestone(id))
}
