/*
 * Holds the fixed list of two dance generation modes, each with a name, a description with its
 * credit cost, three icon URLs, a false flag and two zeros.
 */
package com.qj.aicze.network.bean

val danceModels = listOf(
    DanceModel(
        "标准模式",
        "优秀的美学风格化能力，20积分/次",
        "https://cdn.example/icon/2xp.png",
        "https://cdn.example/icon/2xs.png",
        "https://cdn.example/icon/dance1.png",
        false,
        0,
        0
    ),
    DanceModel(
        "高级模式",
        "逼真度极高，具备丰富的细节层次，160积分/次",
        "https://cdn.example/icon/2xp.png",
        "https://cdn.example/icon/2xs.png",
        "https://cdn.example/icon/dance.png",
        false,
        0,
        0
    )
)

/** A dance generation mode as the model dialog lists it; select marks the chosen one. */
data class DanceModel(
    val text: String,
    val desc: String,
    val selectedIcon: String,
    val normalIcon: String,
    val icon: String,
    var select: Boolean,
    val type: Int,
    val cost: Int
)
