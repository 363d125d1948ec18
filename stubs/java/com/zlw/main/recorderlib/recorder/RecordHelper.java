// Stand-in for the library ZlwAudioRecorder (com.zlw.main.recorderlib): the recorder's states.
package com.zlw.main.recorderlib.recorder;

public final class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private RecordHelper() {
    }
}
