/*
 * Hides the fragment's stop button; StreamCallback.onStreamError posts it through postRunnable.
 */
package com.qj.aicze.xzui.fragment.chatallfragment;

import android.view.View;

class HideStopButtonRunnable implements Runnable {
    final StreamCallback callback;

    HideStopButtonRunnable(StreamCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.tvStopAnswer.setVisibility(View.GONE);
    }
}
