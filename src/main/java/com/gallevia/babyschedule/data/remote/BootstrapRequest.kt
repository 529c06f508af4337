/*
 * Fetches bootstrap data via ChildRemoteDataSource.api and returns the response unwrapped by
 * requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.BootstrapDto
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun bootstrapRequest(): BootstrapDto {
    return ChildRemoteDataSource.api.bootstrap().requireData()
}
