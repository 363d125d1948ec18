/*
 * BaseExtractFragment: base of the extraction pages that turn a short video's link or a local
 * video into text. It shows an extracted text on the result screen (from a given character on),
 * copies it, and keeps the retry, refresh and reload listeners that its pages set.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;

import com.qj.aicze.aiui.extract.ExtractResultActivity;
import com.qj.aicze.manager.ClipboardHelper;

public abstract class BaseExtractFragment extends BaseFragment {

    public interface ExtractRetryListener {
        void onRetry();
    }

    protected ExtractRetryListener retryListener;
    protected ExtractRetryListener refreshListener;
    protected ExtractRetryListener reloadListener;

    public void setOnRetryListener(ExtractRetryListener listener) {
        retryListener = listener;
    }

    public void setOnRefreshListener(ExtractRetryListener listener) {
        refreshListener = listener;
    }

    public void setOnReloadListener(ExtractRetryListener listener) {
        reloadListener = listener;
    }

    /** Opens the result screen with the text from character start on. */
    protected void extractText(String text, int start) {
        Intent intent = new Intent(requireActivity(), ExtractResultActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("content", text.substring(Math.min(start, text.length())));
        startActivity(intent);
    }

    protected void playResult(String text, int start) {
        extractText(text, start);
    }

    protected void exportText(String text) {
        extractText(text, 0);
    }

    protected void copyResult(String text) {
        ClipboardHelper.getInstance(requireContext()).copyToClipboard(requireContext(), text);
    }
}
