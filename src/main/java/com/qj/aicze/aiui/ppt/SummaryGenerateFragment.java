/*
 * The "summary" page of document-to-PPT: like the original-structure page, but the outline is
 * generated from a summary of the document.
 */
package com.qj.aicze.aiui.ppt;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.event.RefreshEvent2;

public class SummaryGenerateFragment extends OriginalStructureFragment {

    @Override
    protected boolean isOriginal() {
        return false;
    }

    /** RxBus finds only a class's own subscriber methods, so this page subscribes here too. */
    @Override
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        super.onRefresh(event);
    }
}
