/*
 * Carries only a message about a failed child API call.
 */
package com.gallevia.babyschedule.net.api

/**
 * Code that catches IllegalStateException also catches this.
 */
class ChildApiException(message: String) : IllegalStateException(message)
