/*
 * Finishes the multi-frame path once the segment MP3 has downloaded. It re-checks, through the
 * stored FrameSynthCallback, that the owner is still on that frame, speed, anchor and text before
 * calling playSegment.
 */
package com.qj.aicze.anchor;

import com.qj.aicze.manager.MediaTransfer.TransferCallback;

class RawMp3DownloadListener implements TransferCallback {
    final FrameSynthCallback frameCallback;
    final String json;

    RawMp3DownloadListener(FrameSynthCallback framesynthcallback, String s)
            {
            frameCallback = framesynthcallback;
            json = s;
        }

    @Override
    public void onError(String s)
            {
            // A failed download is reported with the original synthesis JSON and code 500.
            frameCallback.owner.listener.onMessage(500, json);
            frameCallback.owner.listener.onFailCode("500");
            }

    @Override
    public void onSuccess()
            {
            // The same staleness check as in FrameSynthCallback is repeated, because settings or
            // the current frame may have changed during the download. Unlike there, neither
            // stopped nor the task id is checked here.
            if (!frameCallback.owner.cacheEnabled)
            {

            if (!(frameCallback.frameIndex != frameCallback.owner.skipCount || frameCallback.speed != frameCallback.owner.speed || !frameCallback.anchorId.equals(frameCallback.owner.anchorId)) && frameCallback.owner.sourceText.contains(frameCallback.text))
            frameCallback.owner.playSegment();
            } else if (!(frameCallback.frameIndex != frameCallback.owner.multiIndex || frameCallback.speed != frameCallback.owner.speed || !frameCallback.anchorId.equals(frameCallback.owner.anchorId)) && frameCallback.owner.sourceText.contains(frameCallback.text))
            frameCallback.owner.playSegment();
                    }
                    }
