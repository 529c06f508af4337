package com.gallevia.babyschedule.net.api

/**
 * Data of a send_code reply. No caller reads any field, so it declares none; the reply's data
 * must be a JSON object or absent.
 */
class SendCodeData
