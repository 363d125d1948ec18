/*
 * Receives the result of the lyric-file download started by SingleSynthCallback, and does nothing
 * on either success or error.
 */
package com.qj.aicze.anchor;

import com.qj.aicze.manager.MediaTransfer.TransferCallback;

class LrcDownloadListener implements TransferCallback {
    final SingleSynthCallback singleCallback;

    LrcDownloadListener(SingleSynthCallback singlesynthcallback)
            {
            singleCallback = singlesynthcallback;
        }

    @Override
    public void onError(String s)
            {
            }

    @Override
    public void onSuccess()
            {
            }
            }
