/*
 * Reports speech recognition as available; the check always returns true.
 */
package com.cyranor.camera.utils

object SpeechRecognizerUtils {
    fun isRecognitionAvailable() = true
}
