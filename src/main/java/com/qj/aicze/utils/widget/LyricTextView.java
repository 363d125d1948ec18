/*
 * A TextView that plays text as scrolling, line-by-line highlighted lyrics. setText stores the
 * plain content and schedules LockRunner to split it into layout lines in list. setTextUpAnim
 * derives durations from a stored speed setting and the line count, starts an upward translation,
 * and uses timeRunner to advance the highlight one line at a time through runnable.
 * setTextRecognizer highlights up to a given character count instead and scrolls to keep the
 * current line near the top. All timing goes through one Handler and shares list, line, length and
 * the two flags.
 */
package com.qj.aicze.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.toast.Toaster;
import com.qj.aicze.R;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LyricTextView extends AppCompatTextView {
    private TranslateAnimation animationUp;
    int changeColor, defaultColor;
    LockRunner lockRunner;
    List<String> list = new ArrayList<>();
    long dur;
    long singleDur, spaceDur;

    public LyricTextView(Context context) {
        this(context, null);
    }

    public LyricTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 文本是否开始了动画
    boolean isStartAnim = false, isRecognizer = false;
    /**
     * A Handler made with no Looper uses the constructing thread's Looper, so the posted runnables
     * run on the thread that built the view.
     */
    Handler handler = new Handler();

    public LyricTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    String content;

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // While the animation runs, setText calls made for recoloring do not replace content or
        // start a new split, so list stays as it was.
        if (isStartAnim) return;
        content = text.toString();
        resetLines();
    }

    private void initPaint(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricTextView);
        // Both colors fall back to the view's current default text color when the attribute is
        // absent.
        defaultColor = typedArray.getColor(R.styleable.LyricTextView_normal_color, getTextColors().getDefaultColor());
        changeColor = typedArray.getColor(R.styleable.LyricTextView_change_color, getTextColors().getDefaultColor());
        typedArray.recycle();//需要回收
        lockRunner = new LockRunner();
    }

    // 按布局行拆分文本
    class LockRunner implements Runnable {
        private ReentrantLock lock;

        public LockRunner() {
            lock = new ReentrantLock();
        }

        /**
         * Runs on the main thread 500 ms after resetLines, giving layout time before splitting
         * content by layout lines. The lock keeps overlapping runs from interleaving. Lines are skipped while layout
         * is null, so list can be shorter than getLineCount, and an exception leaves it partly
         * filled.
         */
        @Override
        public void run() {
            if (isStartAnim) return;
            lock.lock();
            try {
                int lineCount = getLineCount();
                list = new ArrayList<>();
                for (int i = 0; i < lineCount; i++) {
                    if (getLayout() != null) {
                        int lineStart = getLayout().getLineStart(i);
                        int lineEnd = getLayout().getLineEnd(i);
                        String line = content.substring(lineStart, lineEnd);
                        list.add(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void resetLines() {
        // Each call posts a new split to the main thread; if lockRunner is still null, nothing is
        // posted.
        if (lockRunner != null) handler.postDelayed(lockRunner, 500);
    }

    /**
     * 重置默认状态
     */
    private void resetStatus() {
        // The whole text is recolored in defaultColor and timeRunner is cancelled; the running
        // translation itself is left alone.
        Spannable spannable = new SpannableStringBuilder(getText());
        spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
        this.isRecognizer = false;
        isStartAnim = false;
        handler.removeCallbacks(timeRunner);
    }

    /**
     * Applies defaultColor to new text; the setText override still records it as content when no
     * animation is running.
     */
    public void setTextAndDefaultColor(CharSequence text) {
        Spannable spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
    }


    public void setStopAnimation() {
        resetStatus();
        this.clearAnimation();
        invalidate();
    }


    public void changeSpeed() {
        // Restarts animationUp from the beginning with a duration recomputed from the current
        // speed; animationUp is only created by setTextUpAnim, so that must run first.
        long t = dur == 0 ? 0 : (spaceDur + (singleDur * line)) * -(getHeight() - 200) / dur;
        int spe = 5 - (int) SPUtils.get("font_speed", 2);
        spaceDur = (long) (spe * 1.5 * 1000);
        singleDur = (long) (spe * 1.1 * 1000);
        dur = spaceDur + singleDur * list.size();
        animationUp.setDuration(dur);
        animationUp.setFillAfter(true);
        animationUp.setInterpolator(new LinearInterpolator()); // 匀速
        this.startAnimation(animationUp);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        Spannable spannable = new SpannableStringBuilder(getText());
        spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
    }

    public boolean isStartAnim() {
        return isStartAnim;
    }

    public void setTextUpAnim() {
        // Higher stored speed values give shorter times: with the default 2, spe is 3, so spaceDur
        // is 4500 ms and singleDur is 3300 ms; with 10 lines dur is 4500 + 33000 = 37500 ms.
        int spe = 5 - (int) SPUtils.get("font_speed", 2);
        spaceDur = (long) (spe * 1.5 * 1000);
        singleDur = (long) (spe * 1.1 * 1000);
        dur = spaceDur + singleDur * list.size();
        if (animationUp == null)
            animationUp = new TranslateAnimation(0, 0, 0, -(getHeight() - 200));
        animationUp.setDuration(dur);
        animationUp.setFillAfter(true);
        animationUp.setInterpolator(new LinearInterpolator()); // 匀速
        this.startAnimation(animationUp);
        this.animationUp.setAnimationListener(this.listener);
        isStartAnim = true;
        // The reset clears old coloring and any pending timeRunner before drawText starts the
        // counters again.
        resetStatus();
        drawText();
    }

    /**
     * length is the number of leading characters to paint in changeColor.
     */
    public void setTextRecognizer(int length) {
        this.length = length;
        this.isRecognizer = true;
        handler.post(runnable);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Spannable spannable = new SpannableStringBuilder(getText());
                // Spannable.setSpan throws when length is past the end of the text; the catch
                // below then shows a toast and resets the view.
                spannable.setSpan(new ForegroundColorSpan(changeColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setMovementMethod(LinkMovementMethod.getInstance());
                setText(spannable);
                if (isRecognizer) {
                    // leng adds up line lengths until it passes length, which finds the line being
                    // read. Example: lines of 10 characters and length 45 stop at i = 4 (total
                    // 50), so the view scrolls down by one line height to keep that line fourth
                    // from the top.
                    int leng = 0;
                    for (int i = 0; i < list.size(); i++) {
                        // Without a layout a line is skipped and its characters are not counted.
                        if (getLayout() == null) {
                            continue;
                        }
                        leng += list.get(i).length();
                        if (leng > length) {
                            if (i > 3) {
                                int lineHeight = getLineHeight();
                                scrollTo(0, (i - 3) * lineHeight);
                            }
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toaster.show("\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                resetStatus();
            }
        }
    };

    Runnable timeRunner = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one whole line's characters, so the highlight grows a full line at a
            // time: the first tick comes after spaceDur, and each later one after singleDur.
            if (line < list.size()) {
                length += list.get(line).length();
                line++;
                handler.post(runnable);
                handler.postDelayed(timeRunner, singleDur);
                // After the last line the tick posted just above is removed, which ends the loop.
                if (line == list.size()) {
                    handler.removeCallbacks(timeRunner);
                }
            }
        }
    };

    int line = 0, length = 0;

    private void drawText() {
        // Counters restart at zero so the highlight begins again from the first line.
        line = 0;
        length = 0;
        handler.postDelayed(timeRunner, spaceDur);
    }

    private Animation.AnimationListener listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Sets the flag again when the animation actually starts, since resetStatus cleared it
            // earlier in setTextUpAnim.
            isStartAnim = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
