/*
 * The PPT of the preview screen (PPTPreviewActivity): a WebView that shows the PPT page at its
 * address. Given a "pptTaskStream" request, it first runs that task on the PPT stream
 * (PptStreamManager) and follows it to its result: the task id goes to the preview screen, which
 * shows its bar, and the page of the made PPT is shown. getState: 0 while the task runs, 1 when the
 * PPT is shown, 2 when the task failed or was stopped, 3 while the file is exported.
 */
package com.qj.aicze.aiui.ppt;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.toast.Toaster;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.api.callback.stream.StreamCallback;
import com.qj.aicze.api.ppt.PptStreamManager;
import com.qj.aicze.callback.ConvertCallback;
import com.qj.aicze.manager.convert.ConvertManager;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.StringUtil;

import org.json.JSONObject;

import java.io.File;

import okhttp3.sse.EventSource;

public class PptStreamFragment extends Fragment {
    private WebView webView;
    private int state = 1;
    private int themeId;
    private String taskId;
    private String fileUrl;

    public static PptStreamFragment newInstance(String pptUrl, String mainIdea, String requestJson, String templateId, String taskId, String outlineId, String fileUrl) {
        PptStreamFragment fragment = new PptStreamFragment();
        Bundle args = new Bundle();
        args.putString("PPTUrl", pptUrl);
        args.putString("MainIdea", mainIdea);
        args.putString("RequestJson", requestJson);
        args.putString("TemplateId", templateId);
        args.putString("TaskId", taskId);
        args.putString("OutlineId", outlineId);
        args.putString("FileUrl", fileUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        taskId = requireArguments().getString("TaskId");
        fileUrl = requireArguments().getString("FileUrl");
        String requestJson = requireArguments().getString("RequestJson");
        if (StringUtil.isEmpty(requestJson)) {
            showPpt();
        } else {
            startTask(requestJson);
        }
        return webView;
    }

    /** The PPT page: its address with the template, task, outline and theme it shows; the preview shows its row. */
    private void showPpt() {
        Uri.Builder page = Uri.parse(requireArguments().getString("PPTUrl", "")).buildUpon();
        for (String key : new String[]{"TemplateId", "OutlineId"}) {
            if (StringUtil.isNotEmpty(requireArguments().getString(key))) {
                page.appendQueryParameter(key, requireArguments().getString(key));
            }
        }
        if (StringUtil.isNotEmpty(taskId)) {
            page.appendQueryParameter("TaskId", taskId);
        }
        page.appendQueryParameter("Theme", String.valueOf(themeId));
        state = 1;
        webView.loadUrl(page.build().toString());
        ((PPTPreviewActivity) requireActivity()).refreshPreviewState();
    }

    private void startTask(String requestJson) {
        state = 0;
        PptStreamManager.getInstance().openTask(requestJson, new StreamCallback() {
            @Override
            public void onSuccess(EventSource eventSource, String id, String data) {
                if (!isAdded()) {
                    return;
                }
                JSONObject event;
                try {
                    event = new JSONObject(data);
                } catch (Exception e) {
                    return;
                }
                PPTPreviewActivity preview = (PPTPreviewActivity) requireActivity();
                if (event.optInt("code") != 200) {
                    state = 2;
                    String message = event.optString("message");
                    if (!preview.handleQuotaError(message)) {
                        Toaster.show(StringUtil.isEmpty(message) ? "生成失败" : message);
                    }
                    return;
                }
                JSONObject result = event.optJSONObject("data");
                if ("result".equals(event.optString("type")) && result != null) {
                    taskId = result.optString("taskId");
                    fileUrl = result.optString("fileUrl");
                    preview.setTaskId(taskId);
                    preview.dismissLoading();
                    showPpt();
                }
            }

            @Override
            public void onClose() {
                if (state == 0) {
                    state = 2;
                }
            }

            @Override
            public void onFailed() {
                state = 2;
                Toaster.show("生成失败，请重试");
            }
        });
    }

    /** Stops a running task. */
    public void stopStream() {
        PptStreamManager.getInstance().cancel();
        if (state == 0) {
            state = 2;
        }
    }

    public int getState() {
        return state;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Shows the PPT again in the chosen theme. */
    public void applyTheme(int themeId) {
        this.themeId = themeId;
        if (state == 1) {
            showPpt();
        }
    }

    /**
     * Saves the made PPT into the works folder; type is the export format the screen asks for: 3 the
     * .pptx file, any other a PDF that the server's conversion (ConvertManager) makes of that file.
     */
    public void requestExport(int type) {
        if (StringUtil.isEmpty(fileUrl)) {
            Toaster.show("PPT还在生成中，请稍后");
            return;
        }
        state = 3;
        String name = requireArguments().getString("MainIdea", "PPT") + (type == 3 ? ".pptx" : ".pdf");
        DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                state = 1;
                Toaster.show("保存成功，路径：" + file.getAbsolutePath());
            }

            @Override
            public void onDownloadFailed(Exception e) {
                state = 1;
                Toaster.show("导出失败：" + (e == null ? "" : e.getMessage()));
            }
        };
        if (type == 3) {
            DialogUtils.downloadFile(requireActivity(), fileUrl, name, listener);
            return;
        }
        ConvertManager.getInstance().convertToPdf(fileUrl, "pptx", new ConvertCallback() {
            @Override
            public void onSuccess(String pdfUrl) {
                DialogUtils.downloadFile(getActivity(), pdfUrl, name, listener);
            }

            @Override
            public void onError(String code, String message) {
                listener.onDownloadFailed(new Exception(message));
            }

            @Override
            public void onFailure(String message) {
                listener.onDownloadFailed(new Exception(message));
            }
        });
    }
}
