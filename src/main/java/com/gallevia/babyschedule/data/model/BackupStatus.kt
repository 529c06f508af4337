package com.gallevia.babyschedule.data.model

/** 备份状态汇总 */
data class BackupStatus(
    val backedUpPhotos: Int = 0,
    val backedUpDiaries: Int = 0,
    val remainingText: String = "--",
    val lastBackupTimeMs: Long = 0L
)
