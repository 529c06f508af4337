package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.ChildApiService
import com.gallevia.babyschedule.net.http.NetworkManager

/**
 * Returns whatever NetworkManager creates for the ChildApiService interface; no caching happens
 * here.
 */
internal fun createChildApiService(): ChildApiService =
    NetworkManager.createService(ChildApiService::class.java)

internal object Net {
    /** Null while NetworkManager is not initialised (createService throws then). */
    fun apiOrNull(): ChildApiService? = runCatching { createChildApiService() }.getOrNull()
}
