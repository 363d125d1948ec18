package com.qj.aicze.anchor;

import android.content.Context;

import com.qj.aicze.xzui.activity.dub.AbstractVoiceSynthesizer;
import com.qj.aicze.xzui.activity.dub.NuiSynthesizer;

    /**
     * 引擎持有者
     */
    public class VoiceEngineHolder {

        private static AbstractVoiceSynthesizer instance;

        /**
         * Creates one shared NuiSynthesizer on first call; later context arguments are ignored.
         */
        public static synchronized AbstractVoiceSynthesizer getInstance(Context context) {
            if (instance == null) {
                instance = new NuiSynthesizer(context);
            }
            return instance;
        }

        public static void init() {

        }
    }
