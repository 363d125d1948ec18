package com.qj.aicze.web.setting

/**
 * A script for the app's H5 pages that also call the bridge the iOS way
 * (window.webkit.messageHandlers.NAME.postMessage): it hands each such call to the same method of
 * the Android bridge (WebAppInterface, named "Android"), objects as JSON text.
 */
object H5BridgeCompat {
    private val METHODS = listOf("onPageType", "onPageTypes", "postMessage", "saveSuccess", "onSaveSuccess", "save", "onSave")

    fun getInjectScript(): String {
        val names = METHODS.joinToString(",") { "'$it'" }
        return """
            (function() {
                var bridge = window.Android;
                if (!bridge) return;
                window.webkit = window.webkit || {};
                window.webkit.messageHandlers = window.webkit.messageHandlers || {};
                [$names].forEach(function(name) {
                    window.webkit.messageHandlers[name] = {
                        postMessage: function(message) {
                            if (message === undefined || message === null) { bridge[name](); return; }
                            bridge[name](typeof message === 'string' ? message : JSON.stringify(message));
                        }
                    };
                });
            })();
        """.trimIndent()
    }
}
