/*
 * The user's picture works on the works screen (ID photos, cutouts, outfit changes): the same list of
 * the user's tasks as WorkListFragment, of the picture type.
 */
package com.qj.aicze.aiui.fragment;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.event.RefreshEvent2;

public class ImageWorkFragment extends WorkListFragment {

    @Override
    protected Object workType() {
        return "image";
    }

    /** RxBus looks up only the class's own methods, so the picture page subscribes here (a deleted picture). */
    @Override
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        super.onRefresh(event);
    }
}
