/*
 * Describes one photo; a blank or whitespace-only remoteUrl makes displayPath fall back to
 * localPath.
 */
package com.gallevia.babyschedule.data.model

data class PhotoItem(
    val id: String,
    val localPath: String,
    val babyId: String = "",
    val timestamp: Long,
    val caption: String = "",
    val remoteUrl: String = ""
) {
    /** 展示优先用远程，然后本地 */
    val displayPath: String get() = remoteUrl.ifBlank { localPath }
}
