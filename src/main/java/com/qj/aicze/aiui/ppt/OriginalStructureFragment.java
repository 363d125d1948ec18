/*
 * The "original structure" page of document-to-PPT: the user picks a text document (through
 * TextWordActivity, which reports it as an "update_audio" event of type "txt"), and the next step
 * opens the outline screen with the document's text, keeping its own structure. The summary page
 * is the same with isOriginal false.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.extract.TextWordActivity;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;

public class OriginalStructureFragment extends BaseFragment {
    private TextView fileNameTv;
    private String documentText;
    /** Set when this page opens the picker, so that the file chosen there comes back to it and not to the other page. */
    private boolean choosing;

    protected boolean isOriginal() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_to_ppt, container, false);
        fileNameTv = view.findViewById(R.id.file_name_tv);
        view.findViewById(R.id.select_file_tv).setOnClickListener(v -> {
            choosing = true;
            startActivity(new Intent(requireContext(), TextWordActivity.class));
        });
        view.findViewById(R.id.next_tv).setOnClickListener(v -> goToOutline());
        RxBus.get().register(this);
        return view;
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // The picker posts as it closes, before this screen is resumed again.
        if ("update_audio".equals(event.action) && "txt".equals(event.getType()) && choosing) {
            choosing = false;
            Mp3Info info = event.getMp3Info();
            if (info == null || info.getUrl() == null) {
                return;
            }
            documentText = FileUtil.readTxt(info.getUrl());
            fileNameTv.setText(info.getFileName());
        }
    }

    private void goToOutline() {
        if (documentText == null || documentText.trim().isEmpty()) {
            Toaster.show("请先选择文档");
            return;
        }
        Intent intent = new Intent(requireContext(), PPTOutlineStreamActivity.class);
        intent.putExtra("LongText", documentText);
        intent.putExtra("IsOriginal", isOriginal());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        choosing = false;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }
}
