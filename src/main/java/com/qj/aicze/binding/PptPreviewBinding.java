/*
 * Gives typed access to the views of the activity_ppt_preview layout. Either inflate overload
 * produces the root view and hands it to bind. bind looks up each required id under that root in a
 * fixed order and passes the found views to the private constructor, so a PptPreviewBinding exists
 * only once every field is non-null. The include_title subtree is wrapped in its own
 * TitleBarBinding rather than held as a plain view. A missing id stops bind at that id and is
 * thrown as a NullPointerException carrying its resource name, so no partial binding is ever
 * returned.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

import pl.droidsonroids.gif.GifImageView;

public final class PptPreviewBinding implements ViewBinding {
    /**
     * Held privately and handed out through getRoot. Its LinearLayout return type is narrower than
     * the View that ViewBinding declares, so callers can use LinearLayout methods without a cast.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView editorTv;

    @NonNull
    public final FrameLayout flContainer;

    /**
     * A nested binding rather than a view: it is built from the include_title view.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final GifImageView loadingGiv;

    @NonNull
    public final GifImageView loadingGiv2;

    @NonNull
    public final LinearLayout mBottomLl;

    @NonNull
    public final LinearLayout mBottomLl2;

    @NonNull
    public final TextView mCollectTv;

    @NonNull
    public final ConstraintLayout mDoSpeechCl;

    @NonNull
    public final TextView mDoSpeechTv;

    @NonNull
    public final TextView mDownloadTv;

    @NonNull
    public final TextView mExportTv;

    @NonNull
    public final LinearLayout mLoadingLl;

    @NonNull
    public final TextView mLoadingTv;

    @NonNull
    public final LinearLayout mResultLl;

    @NonNull
    public final ImageView mSpeechNewIv;

    @NonNull
    public final TextView mSubmitTv;

    @NonNull
    public final TextView mSwitchTv;

    /**
     * Private so that bind is the only way in; it stores its arguments as given and checks nothing
     * itself.
     */
    private PptPreviewBinding(@NonNull LinearLayout root, @NonNull TextView editorTv,
            @NonNull FrameLayout flContainer, @NonNull TitleBarBinding titleBar,
            @NonNull GifImageView loadingGiv, @NonNull GifImageView loadingGiv2,
            @NonNull LinearLayout mBottomLl, @NonNull LinearLayout mBottomLl2,
            @NonNull TextView mCollectTv, @NonNull ConstraintLayout mDoSpeechCl,
            @NonNull TextView mDoSpeechTv, @NonNull TextView mDownloadTv,
            @NonNull TextView mExportTv, @NonNull LinearLayout mLoadingLl,
            @NonNull TextView mLoadingTv, @NonNull LinearLayout mResultLl,
            @NonNull ImageView mSpeechNewIv, @NonNull TextView mSubmitTv,
            @NonNull TextView mSwitchTv) {
        this.root = root;
        this.editorTv = editorTv;
        this.flContainer = flContainer;
        this.titleBar = titleBar;
        this.loadingGiv = loadingGiv;
        this.loadingGiv2 = loadingGiv2;
        this.mBottomLl = mBottomLl;
        this.mBottomLl2 = mBottomLl2;
        this.mCollectTv = mCollectTv;
        this.mDoSpeechCl = mDoSpeechCl;
        this.mDoSpeechTv = mDoSpeechTv;
        this.mDownloadTv = mDownloadTv;
        this.mExportTv = mExportTv;
        this.mLoadingLl = mLoadingLl;
        this.mLoadingTv = mLoadingTv;
        this.mResultLl = mResultLl;
        this.mSpeechNewIv = mSpeechNewIv;
        this.mSubmitTv = mSubmitTv;
        this.mSwitchTv = mSwitchTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes have no parent to build
     * LayoutParams from, and the caller must attach getRoot() itself.
     */
    @NonNull
    public static PptPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PptPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here. Attaching is left to the next
        // step because inflating with attach true would return the parent instead of the layout
        // root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.activity_ppt_preview, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PptPreviewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        // Every successful lookup falls through to the return inside this block, so the code after
        // it runs only when some lookup broke out.
        missingId: {
            // Lookups run in this fixed order and the first null wins. If both m_loading_ll and
            // m_switch_tv were absent, the exception would name m_loading_ll and the later check
            // would never be reached.
            id = R.id.editor_tv;
            TextView editorTv = rootView.findViewById(id);
            if (editorTv == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // Runs only once include_title is known to exist, so bind is never handed null here.
            TitleBarBinding titleBar = TitleBarBinding.bind(includeTitle);

            id = R.id.loading_giv;
            GifImageView loadingGiv = rootView.findViewById(id);
            if (loadingGiv == null) {
                break missingId;
            }

            id = R.id.loading_giv2;
            GifImageView loadingGiv2 = rootView.findViewById(id);
            if (loadingGiv2 == null) {
                break missingId;
            }

            id = R.id.m_bottom_ll;
            LinearLayout mBottomLl = rootView.findViewById(id);
            if (mBottomLl == null) {
                break missingId;
            }

            id = R.id.m_bottom_ll2;
            LinearLayout mBottomLl2 = rootView.findViewById(id);
            if (mBottomLl2 == null) {
                break missingId;
            }

            id = R.id.m_collect_tv;
            TextView mCollectTv = rootView.findViewById(id);
            if (mCollectTv == null) {
                break missingId;
            }

            id = R.id.m_do_speech_cl;
            ConstraintLayout mDoSpeechCl = rootView.findViewById(id);
            if (mDoSpeechCl == null) {
                break missingId;
            }

            id = R.id.m_do_speech_tv;
            TextView mDoSpeechTv = rootView.findViewById(id);
            if (mDoSpeechTv == null) {
                break missingId;
            }

            id = R.id.m_download_tv;
            TextView mDownloadTv = rootView.findViewById(id);
            if (mDownloadTv == null) {
                break missingId;
            }

            id = R.id.m_export_tv;
            TextView mExportTv = rootView.findViewById(id);
            if (mExportTv == null) {
                break missingId;
            }

            id = R.id.m_loading_ll;
            LinearLayout mLoadingLl = rootView.findViewById(id);
            if (mLoadingLl == null) {
                break missingId;
            }

            id = R.id.m_loading_tv;
            TextView mLoadingTv = rootView.findViewById(id);
            if (mLoadingTv == null) {
                break missingId;
            }

            id = R.id.m_result_ll;
            LinearLayout mResultLl = rootView.findViewById(id);
            if (mResultLl == null) {
                break missingId;
            }

            id = R.id.m_speech_new_iv;
            ImageView mSpeechNewIv = rootView.findViewById(id);
            if (mSpeechNewIv == null) {
                break missingId;
            }

            id = R.id.m_submit_tv;
            TextView mSubmitTv = rootView.findViewById(id);
            if (mSubmitTv == null) {
                break missingId;
            }

            id = R.id.m_switch_tv;
            TextView mSwitchTv = rootView.findViewById(id);
            if (mSwitchTv == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. A root of another type passes
            // every lookup above and then fails here with ClassCastException.
            return new PptPreviewBinding((LinearLayout) rootView, editorTv, flContainer, titleBar,
                    loadingGiv, loadingGiv2, mBottomLl, mBottomLl2, mCollectTv, mDoSpeechCl,
                    mDoSpeechTv, mDownloadTv, mExportTv, mLoadingLl, mLoadingTv, mResultLl,
                    mSpeechNewIv, mSubmitTv, mSwitchTv);
        }
        // getResourceName yields the full package:type/entry form, so a missing editor_tv is
        // reported with a name ending in id/editor_tv.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates out of both inflate overloads without callers being forced
        // to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
