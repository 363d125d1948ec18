/*
 * The ID photo colour screen's colour text: "R,G,B" as "#RRGGBB".
 */
package com.qj.aicze.aiui.activity

fun toHexColor(rgb: String): String =
    rgb.split(",").joinToString("", "#") { String.format("%02X", it.trim().toInt()) }
