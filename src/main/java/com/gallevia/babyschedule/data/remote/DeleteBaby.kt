/*
 * Deletes one baby by id through the shared API and requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.requireData

/** 删宝宝。 */
suspend fun deleteBaby(id: String) {
    ChildRemoteDataSource.api.deleteBaby(id).requireData()
}
