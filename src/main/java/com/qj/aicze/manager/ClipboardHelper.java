package com.qj.aicze.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Copies text to the system clipboard and reads it back. getText, getClipboardText and getClipText
 * read the clipboard at once, so readClipboard and fetchFromClipboard, run before them, keep nothing;
 * getClipText gives null where the others give "".
 */
public class ClipboardHelper {
    private static ClipboardHelper instance;
    private final Context context;

    private ClipboardHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClipboardHelper(context);
        }
        return instance;
    }

    public static ClipboardHelper getInstance() {
        return getInstance(com.qj.aicze.BaseApplication.appContext);
    }

    public interface ExtractCallback {
        void onResult(boolean copy);
    }

    private ClipboardManager manager() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copyToClipboard(String text) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Copies the text and says so.
     */
    public void copyToClipboard(Context context, String text) {
        copyToClipboard(text);
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    public void copyText(String text) {
        copyToClipboard(text);
    }

    public void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public void copy(Context context, String text) {
        copyToClipboard(context, text);
    }

    /**
     * Copies the text and tells the callback whether it is now on the clipboard.
     */
    public void saveText(Context context, String text, ExtractCallback callback) {
        copyToClipboard(context, text);
        callback.onResult(text != null && text.equals(getText()));
    }

    /**
     * The clipboard's text now, or "" when it holds none.
     */
    public String getText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public String getClipboardText() {
        return getText();
    }

    public void readClipboard(Context context) {
    }

    public void fetchFromClipboard(Context context) {
        readClipboard(context);
    }

    public String getClipText() {
        String text = getText();
        return text.isEmpty() ? null : text;
    }
}
