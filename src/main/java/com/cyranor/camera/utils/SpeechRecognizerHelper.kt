/*
 * Listens through the system speech recognizer for as long as it is started and hands every
 * recognized phrase to the callback; a finished phrase starts the next listen.
 */
package com.cyranor.camera.utils

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * One shared listening loop. start creates the recognizer once and begins listening. Each final
 * result, and each error other than ERROR_CLIENT, starts the next listen for as long as listening
 * is true.
 */
class SpeechRecognizerHelper private constructor() : RecognitionListener {

    interface SpeechCallback {
        fun onResult(s: String?) {}
    }

    /** The floating prompter's name for the same callback. */
    interface Callback : SpeechCallback

    companion object {
        private val helper by lazy { SpeechRecognizerHelper() }

        @JvmStatic
        fun getInstance() = helper
    }

    private var recognizer: SpeechRecognizer? = null
    private var callback: SpeechCallback? = null
    /**
     * Set by start and cleared by pause and stop. onResults and onError check it before listening
     * again.
     */
    private var listening = false

    fun setCallback(callback: SpeechCallback?) {
        this.callback = callback
    }

    fun start() {
        // Without a context from DensityUtils.init, start does nothing.
        val context = DensityUtils.getContext() ?: return
        // The recognizer is reused across start calls and is rebuilt only after stop has destroyed
        // it.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context).also { it.setRecognitionListener(this) }
        }
        listening = true
        listen()
    }

    /**
     * Unlike stop, pause keeps the recognizer, so the next start can listen without building a new
     * one.
     */
    fun pause() {
        listening = false
        recognizer?.stopListening()
    }

    fun stop() {
        listening = false
        recognizer?.destroy()
        recognizer = null
    }

    private fun listen() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        recognizer?.startListening(intent)
    }

    private fun deliver(bundle: Bundle?) {
        // Only the first, top-ranked candidate reaches the callback; a bundle with no results is
        // ignored.
        bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let { callback?.onResult(it) }
    }

    override fun onResults(results: Bundle?) {
        deliver(results)
        if (listening) listen()
    }

    override fun onPartialResults(partialResults: Bundle?) = deliver(partialResults)

    override fun onError(error: Int) {
        // ERROR_CLIENT ends the loop; any other error listens again if still listening.
        if (listening && error != SpeechRecognizer.ERROR_CLIENT) listen()
    }

    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
