/*
 * Runtime exception carrying an optional numeric error code alongside the message passed to
 * RuntimeException.
 */
package com.gallevia.babyschedule.net.api

class ApiException(
    val errorCode: Int?,
    val errorMessage: String
) : RuntimeException(errorMessage) {

    constructor(errorMessage: String) : this(null, errorMessage)

    override fun toString(): String = "ApiException(code=$errorCode, message=$errorMessage)"
}
