/*
 * Finishes the single-text path once its MP3 has downloaded, calling playSegment only if the owner
 * is still waiting for that segment.
 */
package com.qj.aicze.anchor;

import com.qj.aicze.manager.MediaTransfer.TransferCallback;

class SingleMp3DownloadListener implements TransferCallback {
    final SingleSynthCallback singleCallback;

    SingleMp3DownloadListener(SingleSynthCallback singlesynthcallback)
            {
            singleCallback = singlesynthcallback;
        }

    @Override
    public void onError(String s)
            {
            // Only a message is sent on error, with no onFailCode, so the owner's synthesizing
            // state is left as it was.
            singleCallback.owner.listener.onMessage(500, "音频下载失败");
            }

    @Override
    public void onSuccess()
            {
            if (singleCallback.owner.stopped)
            return;
            // The frame is always checked against skipCount, never multiIndex, because single
            // synthesis only runs outside cache mode.
            if (!(singleCallback.frameIndex != singleCallback.owner.skipCount || singleCallback.speed != singleCallback.owner.speed || !singleCallback.anchorId.equals(singleCallback.owner.anchorId)))
            if (!singleCallback.owner.sourceText.contains(singleCallback.text))
            {

            } else
            {
            singleCallback.owner.playSegment();
            }
            }
            }
