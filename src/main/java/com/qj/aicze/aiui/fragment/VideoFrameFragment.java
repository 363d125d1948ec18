/*
 * Page of the second-creation screen: the pictures of the given video, one a second (up to
 * twelve), cut out by ffmpeg and shown in a grid.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.ffmpeg.FfmpegTask;
import com.qj.aicze.utils.CommonConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each setVideoUrl call extracts the frames into a new folder and replaces the grid with that
 * folder's images.
 */
public class VideoFrameFragment extends BaseFragment {
    /**
     * The adapter is created with the fragment rather than with the view, so setList in the ffmpeg
     * callback has a target even when the view is rebuilt.
     */
    private final BaseQuickAdapter<File, BaseViewHolder> adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_style_icon) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, File item) {
            Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.icon_iv));
        }
    };
    private TextView hint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_frame, container, false);
        hint = view.findViewById(R.id.frame_hint);
        RecyclerView list = view.findViewById(R.id.frame_list);
        // Three columns, so the twelve frames at most fill four rows.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        list.setAdapter(adapter);
        return view;
    }

    public void setVideoUrl(String url) {
        // The millisecond timestamp gives each call its own folder, so listFiles sees only the
        // frames of this run.
        File dir = new File(CommonConfig.getTmpPath(), "frames_" + System.currentTimeMillis());
        dir.mkdirs();
        showLoading("画面提取中...");
        // -y overwrites existing files, fps=1 takes one picture a second, and -frames:v 12 stops
        // after twelve, written as frame_01.jpg, frame_02.jpg and so on.
        new FfmpegTask().executeWithCallback(new ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                hideLoading();
                // listFiles returns null if the folder cannot be read, and the grid then gets an
                // empty list.
                File[] frames = dir.listFiles();
                List<File> list = new ArrayList<>(frames == null ? new ArrayList<>() : Arrays.asList(frames));
                // A null comparator sorts by natural File order (path), and the two-digit
                // numbering keeps frame_02 before frame_10, which is time order.
                list.sort(null);
                adapter.setList(list);
                // hint is set only in onCreateView, so it is null if the callback comes back
                // before the view exists.
                if (hint != null) {
                    hint.setText("共" + list.size() + "张画面");
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the grid keeps whatever it showed before.
                hideLoading();
                showToast("画面提取失败");
            }
        }, "-y -i \"" + url + "\" -vf fps=1 -frames:v 12 \"" + new File(dir, "frame_%02d.jpg") + "\"");
    }
}
