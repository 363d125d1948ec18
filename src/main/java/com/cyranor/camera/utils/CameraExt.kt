/*
 * Small helpers of the maker's camera module: a debug log line, a toast, and the clean-up of a
 * recognized phrase before it is looked up in the script.
 */
package com.cyranor.camera.utils

fun log(msg: String?) = DebugLog.d("Camera", msg)

fun showToast(msg: CharSequence?) = DebugLog.toast(msg)

/** Drops spaces and punctuation, so the phrase can be found in the script text. */
fun parseResult(result: String): String = result.replace(Regex("[\\s\\p{P}]"), "")
