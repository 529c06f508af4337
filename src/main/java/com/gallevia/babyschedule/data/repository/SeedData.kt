/*
 * Holds the fixed built-in content the app ships with: age-banded growth suggestions, short usage
 * tips, milestone presets and default tags. Everything is hard-coded in one object, so nothing
 * here reads storage or takes input. Callers read the two properties or call the two functions,
 * and no call order is required. Each property is built once, when the object is first accessed,
 * and every read returns that same list. Each function builds a new list on every call.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.GrowthSuggestion
import com.gallevia.babyschedule.data.model.MilestonePreset

/**
 * 应用内置种子数据：成长建议、每日提示、里程碑预设、默认标签。
 */
object SeedData {

    /**
     * Entries are grouped by age band, and their first two arguments match the section comments:
     * 0–11 sits under 0-1 岁, then come 12–23, 24–35 and 36–47. Consecutive bands meet with no gap
     * or overlap, so 23 and 24 fall in different bands. Each band has four entries, one per
     * category. The first three bands share the same four categories, and the last band swaps 喂养
     * for 社交. No entry covers values above 47.
     */
    val growthSuggestions: List<GrowthSuggestion> = listOf(
        // ==================== 0-1 岁 ====================
        GrowthSuggestion(0, 11, category = "喂养",
            description = "新生儿以按需母乳或配方奶为主，留意每天吃够、尿片湿润。",
            ideas = "记录每次奶量与起夜次数，白天保持适度清醒互动，夜间尽量用柔和光线哄睡。",
            cautions = "发烧、拒奶或精神差请及时就医；勿给宝宝枕高或趴睡过夜。"),
        GrowthSuggestion(0, 11, category = "运动",
            description = "俯趴能锻炼颈肩，是之后抬头、翻身的基础。",
            ideas = "清醒时每天分几次俯趴 3～5 分钟，面前放高对比度卡片或摇铃吸引抬头。",
            cautions = "始终在大人看护下进行，避免在刚喂完奶后立即趴玩。"),
        GrowthSuggestion(0, 11, category = "语言",
            description = "宝宝爱听大人说话的节拍，会模仿嘴型与声音。",
            ideas = "换尿布、洗澡时用简短句子描述正在做的事，回应他的咿呀声如同对话。",
            cautions = "避免长时间屏幕声光刺激，面对面交流效果更好。"),
        GrowthSuggestion(0, 11, category = "认知",
            description = "对光影、轮廓敏感，喜欢看人脸。",
            ideas = "拿手偶或黑白卡在眼前缓慢移动，让他追视；照镜子指认「宝宝」。",
            cautions = "个别声光玩具音量勿过大，以免损伤听力。"),

        // ==================== 1-2 岁 ====================
        GrowthSuggestion(12, 23, category = "运动",
            description = "扶着走、蹲起玩是这一阶段的主旋律。",
            ideas = "推车沿墙走、捡地上玩具练蹲下站起；穿防滑袜在平整地面练习。",
            cautions = "家具固定防倾倒，楼梯装护栏，尖角贴防护。"),
        GrowthSuggestion(12, 23, category = "语言",
            description = "开始说出第一个有意义的词，理解简单指令。",
            ideas = "指认绘本中的动物「汪汪」「猫猫」，复述宝宝说得对的词并稍加扩展。",
            cautions = "说话语速放慢，一次一个信息，不急于纠正发音。"),
        GrowthSuggestion(12, 23, category = "喂养",
            description = "三餐正餐逐步成形，奶量为辅。",
            ideas = "固定坐在餐椅上用餐，提供手抓软条食物练习自主进食。",
            cautions = "整颗坚果、果冻等窒息风险食物暂不提供。"),
        GrowthSuggestion(12, 23, category = "认知",
            description = "喜欢把东西放进容器再倒出，在探索永久存在。",
            ideas = "用套杯、积木桶玩装倒游戏；藏猫猫让他找盖着的玩具。",
            cautions = "小零件单独收纳，玩耍时在旁看护。"),

        // ==================== 2-3 岁 ====================
        GrowthSuggestion(24, 35, category = "认知",
            description = "爱把积木放进盒子再倒出来，是在练习「物体恒存」与空间感。",
            ideas = "用套杯或收纳盒玩「装—倒」游戏，每次只给 3～4 个物件，减少分心。",
            cautions = "直径小于 3.2cm 的小零件请收进带盖容器，玩耍时家长在旁。"),
        GrowthSuggestion(24, 35, category = "语言",
            description = "宝宝正在从「叠词」过渡到「短句」，喜欢模仿大人说话的语气。",
            ideas = "每天固定 10 分钟读一本图画书，念到熟悉的地方停下来让他接下一句。",
            cautions = "语速放慢、句子短，避免一次说太多信息。"),
        GrowthSuggestion(24, 35, category = "运动",
            description = "能扶着走一段路了，可以开始练习松手独站。",
            ideas = "在沙发边放一个玩具，鼓励他走过去拿，摔倒时不要立刻扶，先鼓励他自己站起来。",
            cautions = "地面铺软垫，桌角包边，练习时家长始终在伸手可及范围内。"),
        GrowthSuggestion(24, 35, category = "喂养",
            description = "一日三餐加两次加餐，奶量维持在每天 400-500ml。",
            ideas = "固定进餐位置和时间，用敞口杯练习喝水，每次不超过 10 分钟。",
            cautions = "避免边看视频边吃饭，注意每天奶量的上限。"),

        // ==================== 3-4 岁 ====================
        GrowthSuggestion(36, 47, category = "认知",
            description = "开始能按颜色、大小分类，理解简单的因果关系。",
            ideas = "玩「找同类」游戏：混装积木让他按颜色或形状分堆，完成后一起点数。",
            cautions = "规则宜简单明确，一次只给 1～2 条要求，避免挫败。"),
        GrowthSuggestion(36, 47, category = "语言",
            description = "能讲短小故事，爱问「为什么」。",
            ideas = "复述他一天里有趣的事，补充一两个词示范更完整的句子；认真听完再回答提问。",
            cautions = "不嘲笑口误，鼓励表达完整意思。"),
        GrowthSuggestion(36, 47, category = "运动",
            description = "单脚站、双脚跳、骑滑步车都能逐步完成。",
            ideas = "在空旷处画「跳房子」或低矮障碍线，练单脚站 3 秒、双脚连续跳。",
            cautions = "室外活动时戴好防晒与防摔护具，避免在车流旁练习。"),
        GrowthSuggestion(36, 47, category = "社交",
            description = "更愿意和同伴一起玩，但仍在学习轮流与分享。",
            ideas = "安排短时间平行游戏，示范「你先玩一下，我再玩」的轮流话术。",
            cautions = "冲突时先描述情绪再引导解决，不打标签式批评。")
    )

    /**
     * Eight one-line tips in a fixed order. They describe where each app section keeps its records
     * and how switching the current baby filters them. The list has no per-tip key, so a tip can
     * only be reached by its position.
     */
    val dailyTips: List<String> = listOf(
        "总览负责导航：点四格入口进入护理、发展、影像或家庭账本。",
        "日常护理默认打开「喂养」段，换段即可查看睡眠、换洗等记录。",
        "体格登记写在成长发展，不会出现在日常护理列表里。",
        "能力节点在成长发展「查阅能力模板」里登记，达成后计入周期盘点。",
        "成长相册按月收照片；成长日记走日记类记录。",
        "家庭账本的学情、零用钱与预付保存在本机，不上传云端。",
        "宝宝编号根据宝宝资料本地生成，仅作展示，不能修改。",
        "切换宝宝后各模块只显示当前宝宝的记录。"
    )

    /**
     * Twelve presets, each with a distinct "preset_" id, a label and a number. Entries are sorted
     * in ascending order of that number, and equal numbers keep their listing order (独坐 and 出第一颗牙
     * are both 6). Because this is a function, each call returns a new list.
     */
    fun milestonePresets(): List<MilestonePreset> = listOf(
        MilestonePreset("preset_head_up", "抬头", 2),
        MilestonePreset("preset_roll_over", "翻身", 4),
        MilestonePreset("preset_sit_alone", "独坐", 6),
        MilestonePreset("preset_first_tooth", "出第一颗牙", 6),
        MilestonePreset("preset_crawl", "爬行", 8),
        MilestonePreset("preset_stand_with_support", "扶站", 9),
        MilestonePreset("preset_stand_alone", "独站", 11),
        MilestonePreset("preset_first_step", "迈出第一步", 12),
        MilestonePreset("preset_call_mama", "叫「妈妈」", 12),
        MilestonePreset("preset_call_baba", "叫「爸爸」", 13),
        MilestonePreset("preset_walk_steady", "走稳", 15),
        MilestonePreset("preset_eat_by_self", "自己拿勺吃饭", 18)
    )

    /**
     * Returns five tags as a new list on each call, in the order shown.
     */
    fun defaultTags(): List<String> = listOf("初体验", "小进步", "不舒服", "外出日", "睡得香")
}
