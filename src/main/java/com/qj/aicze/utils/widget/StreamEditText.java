/*
 * Shows streamed text in an edit field with a typewriter effect. setTypingText queues each chunk
 * and, when idle, posts startTypingAnimation, whose runnable appends one character every
 * DURATION_PER_CHAR ms by re-posting itself on the view. Chunks are typed in queue order through
 * mTypingPosition. When the last chunk ends, isTyping is cleared and the listener gets onClose and
 * then onStreamFinished. While isTyping or isSend is set, key and touch events are refused.
 * clearTypingText, reset and clearStream cancel the pending step and empty the queue; they differ
 * only in how they leave isSend and the shown text.
 */
package com.qj.aicze.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.TextColorSizeHelper;
import com.qj.aicze.utils.rxbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

/**
 * @Description: 打字机动画
 */
public class StreamEditText extends AppCompatEditText implements ToastHelper {

    public static final long DURATION_PER_CHAR = 50; // 每个字符显示的时间（毫秒）
    /**
     * Holds every chunk received, in order. Only clearTypingText empties it, so finished chunks
     * stay in the list and are stepped past by index.
     */
    private final List<String> mTypingTexts = new ArrayList<>();
    /**
     * Index in mTypingTexts of the chunk being typed. It stays on the last chunk after typing ends
     * and goes back to 0 only in clearTypingText.
     */
    private volatile int mTypingPosition = 0;
    private volatile boolean isTyping = false;
    private volatile boolean isSend = false;
    /**
     * The last chunk typed to its end. A new runnable that starts on this same chunk finishes it
     * at once instead of typing it twice.
     */
    private String mTypingTextOld = null;
    /**
     * Kept so that clearTypingText can remove the pending step from the view's queue.
     */
    private Runnable mTypingRunnable;

    private OnStreamListener mOnStreamListener;

    public StreamEditText(@NonNull Context context) {
        super(context);
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scrollToBottom() {
        RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
    }

    private synchronized void startTypingAnimation(TextView textView) {
        // Stops two runnables from typing at once; a second call during a run returns without
        // posting anything.
        if (isTyping) return;
        isTyping = true;

        @SuppressLint("SetTextI18n") Runnable runnable = new Runnable() {
            int currentIndex = 0;
            // Read once when the runnable is built, then replaced in TypingFinish each time it
            // moves to the next chunk.
            String text = mTypingTexts.get(mTypingPosition);

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (StringUtil.isEmpty(text) || text.equals(mTypingTextOld)) {
                    TypingFinish();
                } else if (currentIndex < text.length()) {
                    Logger.debug("currentIndex = " + currentIndex + ";text = " + text.charAt(currentIndex));
                    // Builds on what the view shows now rather than on a stored copy, so earlier
                    // chunks and text set between steps are kept.
                    String str = textView.getText().toString() + text.charAt(currentIndex);

                    int startIndex = str.indexOf("```");
                    // A fence at index 0 is ignored because the test is > 0. Example: for
                    // "ab```x```y", startIndex is 2 and lastIndexOf is 6, so the span covers
                    // "```x". For "ab```x" the two indexes match, so the span runs to the end,
                    // "```x".
                    if (startIndex > 0) {
                        int endIndex = str.lastIndexOf("```");
                        if (startIndex == endIndex) endIndex = str.length();
                        List<String> subText = new ArrayList<>();
                        String codeText = str.substring(startIndex, endIndex);
                        List<TextColorSizeHelper.SpanInfo> items = new ArrayList<>();
                        // The code part gets a 16dp size, a fixed colour and a click that copies
                        // it to the clipboard. The whole string is rebuilt as spans on every step.
                        items.add(new TextColorSizeHelper.SpanInfo(codeText, ScreenUtils.dp2px(getContext(), 16.0F), Color.parseColor("#43B478"), new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                ClipboardHelper.getInstance(getContext()).copyText(getContext(), codeText);
                                showTextToast("复制成功");
                            }
                        }, false, false));

                        textView.setText(TextColorSizeHelper.getTextSpan(getContext(), str, items));
                    } else {
                        textView.setText(str);
                    }

                    currentIndex++;
                    postDelayed(this, DURATION_PER_CHAR);
                } else {
                    // Records the finished chunk so that a restart at this position skips it.
                    mTypingTextOld = text;
                    TypingFinish();
                }
                // Runs on every pass, including the pass that finishes.
                scrollToBottom();
            }

            // Moves to the next chunk if one was queued meanwhile and reuses this runnable;
            // otherwise it ends typing. Example: after "A" is typed alone, the position stays 0. A
            // later setTypingText("B") starts a new runnable on "A", which equals mTypingTextOld,
            // so this advances to 1 and types "B".
            private void TypingFinish() {
                if (mTypingPosition < mTypingTexts.size() - 1) {
                    mTypingPosition++;
                    currentIndex = 0;
                    mTypingTextOld = null;
                    text = mTypingTexts.get(mTypingPosition);
                    postDelayed(this, DURATION_PER_CHAR);
                } else {
                    isTyping = false;
                    Logger.debug("finish");
                    if (mOnStreamListener != null) {
                        mOnStreamListener.onClose();
                        mOnStreamListener.onStreamFinished();
                    }
                }
            }

        };

        mTypingRunnable = runnable;
        postDelayed(runnable, DURATION_PER_CHAR); // 在主线程中执行动画
    }

    /**
     * 清空
     */
    public void clearTypingText() {
        // Removes the pending step first, so no queued run reads the emptied list.
        removeCallbacks(mTypingRunnable);
        mTypingTexts.clear();
        mTypingPosition = 0;
        isTyping = false;
        // Leaves isSend set, so key and touch input stay refused after a clear until reset or
        // setSend changes it.
        isSend = true;
        mTypingTextOld = null;
    }

    public boolean isSend() {
        return isSend;
    }

    /** True from the request until its end callback clears the sending flag. */
    public boolean isSending() {
        return isSend;
    }

    /** Empties the field and the queued texts before a new request. */
    public void reset() {
        clearTypingText();
        // Clears the flag that clearTypingText set, so input is accepted again.
        isSend = false;
        setText("");
    }

    public void resetTyping() {
        reset();
    }

    public boolean isTyping() {
        return isTyping;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returns false without handling the key while typing or sending, so the field cannot be
        // edited then.
        if (!isTyping && !isSend) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same gate as onKeyDown, so touches are not handled during typing or sending.
        if (!isTyping && !isSend) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setOnStreamListener(OnStreamListener onStreamListener) {
        this.mOnStreamListener = onStreamListener;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setTyping(boolean typing) {
        isTyping = typing;
    }

    public synchronized void setTypingText(String text) {
        mTypingTexts.add(text);
        Logger.debug("" + mTypingTexts.size());

        // Starts a run only when none is active and either the position is 0 or isSend is set. A
        // chunk added during a run is still reached, because TypingFinish checks the list size
        // each time.
        if (isTyping || (mTypingPosition != 0 && !isSend)) {
            return;
        }

        // Posted so that the start runs on the UI thread, where the typing steps also run.
        post(new Runnable() {
            @Override
            public void run() {
                startTypingAnimation(StreamEditText.this);
            }
        });
    }


    /**
     * Callbacks for the end of typing; every method does nothing by default. The code here calls
     * onClose and onStreamFinished, never onFailed.
     */
    public interface OnStreamListener {

        default void onFailed() {
        }

        default void onClose() {
        }

        default void onStreamFinished() {
        }
    }

    /** A listener that hears only the end of the typing. */
    public interface OnStreamEndListener extends OnStreamListener {
        default void onStreamEnd() {
        }

        /**
         * Routes onClose to onStreamEnd, so implementers hear the end before onStreamFinished.
         */
        @Override
        default void onClose() {
            onStreamEnd();
        }
    }


    /** Drops the queued texts and stops the typing, leaving the sending mark as it is. */
    public synchronized void clearStream() {
        // clearTypingText forces isSend to true, so the old value is saved before the call and
        // restored after it.
        boolean send = isSend;
        clearTypingText();
        isSend = send;
    }

    /** Types the text after what is shown, letter by letter when animate is set, else at once. */
    public void startTyping(String text, boolean animate) {
        if (animate) {
            setTypingText(text);
            return;
        }
        // A null text appends nothing, but the scroll and the listener calls still run.
        append(text == null ? "" : text);
        scrollToBottom();
        // The end callbacks fire only while isSend is false.
        if (!isSend && mOnStreamListener != null) {
            mOnStreamListener.onClose();
            mOnStreamListener.onStreamFinished();
        }
    }
}
