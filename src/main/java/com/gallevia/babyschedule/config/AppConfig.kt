package com.gallevia.babyschedule.config

/**
 * 应用级常量配置。
 *
 * - 联系方式、备案号等暂时留空。
 */
object AppConfig {

    /** 开屏广告倒计时时长（秒）。 */
    const val SPLASH_COUNTDOWN_SECONDS: Int = 3

    /** 联系我们：邮箱。 */
    const val CONTACT_EMAIL: String = ""

    /** ICP 备案号。 */
    const val ICP_FILING_NUMBER: String = ""

    /** 应用版本号展示文案。 */
    const val APP_VERSION_NAME: String = "1.0.0"

    /** 关于我们页面地址。 */
    const val ABOUT_US_URL: String = "https://api.app-site.example/about"

    /** 用户协议页面地址。 */
    const val USER_AGREEMENT_URL: String = "https://api.app-site.example/agreement/13dR8E50upc/user"

    /** 隐私政策页面地址。 */
    const val PRIVACY_POLICY_URL: String = "https://api.app-site.example/agreement/13dR8E50upc/privacy"

    /** 商务合作页面地址。 */
    const val BUSINESS_COOPERATION_URL: String = "https://api.app-site.example/business"
}
