package com.qj.aicze.anchor;

import android.content.Context;

import com.qj.aicze.xzui.activity.dub.AbstractVoiceSynthesizer;
import com.qj.aicze.xzui.activity.dub.AliSynthesizer;

    /**
     * 引擎持有者
     */
    public class VoiceEngineHolder {

        private static AbstractVoiceSynthesizer instance;

        /**
         * Creates one shared AliSynthesizer (the NUI engine) on first call; later context arguments are ignored.
         */
        public static synchronized AbstractVoiceSynthesizer get(Context context) {
            if (instance == null) {
                instance = new AliSynthesizer(context);
            }
            return instance;
        }

        public static void init() {

        }

        /** Drops the engine, so that the next get() makes a fresh one. */
        public static synchronized void clearAll() {
            instance = null;
        }
    }
