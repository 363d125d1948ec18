/*
 * Gives typed access to the views of the activity_audio_format layout. The inflate overloads
 * create the root view and pass it to bind. bind finds each required id under that root in a fixed
 * order, wraps the include_title subtree in a TitleBarAudioBinding, and only then calls the
 * private constructor. The first id that is not found ends the search and is thrown as a
 * NullPointerException with its resource name, so callers either get a fully populated binding or
 * none.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class AudioFormatBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a RelativeLayout, narrower than the View type ViewBinding
     * requires.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView bgIv;

    /**
     * A nested binding built from the include_title view, not a view itself.
     */
    @NonNull
    public final TitleBarAudioBinding titleBar;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView playBtn;

    @NonNull
    public final RelativeLayout playLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final TextView submitTv;

    @NonNull
    public final TextView switchTv;

    @NonNull
    public final TextView tvAudioName;

    @NonNull
    public final TextView tvAudioType;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvPosition;

    /**
     * Reachable only through bind, which has already rejected every null, so the fields need no
     * further checks.
     */
    private AudioFormatBinding(@NonNull RelativeLayout root, @NonNull ImageView bgIv,
            @NonNull TitleBarAudioBinding titleBar, @NonNull ImageView ivAudio,
            @NonNull ImageView playBtn, @NonNull RelativeLayout playLayout,
            @NonNull RecyclerView recyclerView, @NonNull SeekBar seekbar,
            @NonNull TextView submitTv, @NonNull TextView switchTv,
            @NonNull TextView tvAudioName, @NonNull TextView tvAudioType,
            @NonNull TextView tvDuration, @NonNull TextView tvPosition) {
        this.root = root;
        this.bgIv = bgIv;
        this.titleBar = titleBar;
        this.ivAudio = ivAudio;
        this.playBtn = playBtn;
        this.playLayout = playLayout;
        this.recyclerView = recyclerView;
        this.seekbar = seekbar;
        this.submitTv = submitTv;
        this.switchTv = switchTv;
        this.tvAudioName = tvAudioName;
        this.tvAudioType = tvAudioType;
        this.tvDuration = tvDuration;
        this.tvPosition = tvPosition;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, the only valid pairing for this shortcut, since the
        // three-argument overload calls addView on the parent when the flag is true.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the return value the layout root even when a parent is
        // given. The parent then only contributes LayoutParams, and addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.activity_audio_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioFormatBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        // On success, control leaves through the return at the end of this block. Reaching the
        // lines after it means id holds the first id that was not found.
        missingId: {
            id = R.id.bg_iv;
            ImageView bgIv = rootView.findViewById(id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // Only reached once include_title is non-null.
            TitleBarAudioBinding titleBar = TitleBarAudioBinding.bind(includeTitle);

            id = R.id.iv_audio;
            ImageView ivAudio = rootView.findViewById(id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.play_btn;
            ImageView playBtn = rootView.findViewById(id);
            if (playBtn == null) {
                break missingId;
            }

            id = R.id.play_layout;
            RelativeLayout playLayout = rootView.findViewById(id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = rootView.findViewById(id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.submit_tv;
            TextView submitTv = rootView.findViewById(id);
            if (submitTv == null) {
                break missingId;
            }

            id = R.id.switch_tv;
            TextView switchTv = rootView.findViewById(id);
            if (switchTv == null) {
                break missingId;
            }

            id = R.id.tv_audio_name;
            TextView tvAudioName = rootView.findViewById(id);
            if (tvAudioName == null) {
                break missingId;
            }

            id = R.id.tv_audio_type;
            TextView tvAudioType = rootView.findViewById(id);
            if (tvAudioType == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            // Last check. If both tv_duration and tv_position were missing, the error would name
            // tv_duration, because lookups stop at the first miss.
            id = R.id.tv_position;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            // Requires the layout root to be a RelativeLayout. Another root type would pass all
            // lookups and fail on this cast with ClassCastException.
            return new AudioFormatBinding((RelativeLayout) rootView, bgIv, titleBar, ivAudio,
                    playBtn, playLayout, recyclerView, seekbar, submitTv, switchTv, tvAudioName,
                    tvAudioType, tvDuration, tvPosition);
        }
        // The full package:type/entry name makes the message point at the exact id, for example
        // one ending in id/seekbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
