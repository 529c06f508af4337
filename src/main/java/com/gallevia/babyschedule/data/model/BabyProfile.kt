package com.gallevia.babyschedule.data.model

/**
 * 宝宝档案，通过 [isCurrent] 标记当前查看对象。
 *
 * - [birthTimeMs]：出生日期（毫秒时间戳）
 */
data class BabyProfile(
    val id: String,
    /** 宝宝昵称。 */
    val nickname: String,
    /** 性别：0=未知 / 1=男孩 / 2=女孩。 */
    val gender: Int = 0,
    /** 出生日期（毫秒时间戳）。 */
    val birthTimeMs: Long,
    /** 出生身高（cm）。 */
    val birthHeight: Float = 0f,
    /** 出生体重（kg）。 */
    val birthWeight: Float = 0f,
    /** 头像本地路径。 */
    val avatarPath: String = "",
    /** 是否为当前选中的宝宝。 */
    val isCurrent: Boolean = false,
) {
    /**
     * Gender 0, or any value other than 1 and 2, makes both isMale and isFemale false.
     */
    val isMale: Boolean get() = gender == 1
    val isFemale: Boolean get() = gender == 2
}
