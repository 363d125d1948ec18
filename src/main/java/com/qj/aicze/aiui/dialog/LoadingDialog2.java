/*
 * Shows a full-width, centred, non-cancelable dialog with a title and a simulated percentage bar
 * that advances through up to three timed stages. onCreate inflates the layout and caches the
 * three views, so the dialog must be shown before startFakeProgress or dismiss touch them.
 * startFakeProgress posts one tick at a time on a Handler. Each tick raises the progress, redraws,
 * and then either posts the next tick or moves to the next title and stage. dismiss resets the
 * counters and views and drops every pending tick.
 */
package com.qj.aicze.aiui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.callback.ActivityCallback;

public class LoadingDialog2 extends AlertDialog implements ActivityCallback{
   /**
    * Read only in onCreate, so setTextGone must be called before the dialog is first shown if the
    * title is to be hidden.
    */
   private boolean isShowText=true;
   private TextView mTitleTv;
   private TextView mProgressTv;
   private ProgressBar mProgressView;
    private int mCurrentProgress = 0;              // 当前进度
    private int mTitleIndex = 0;                 // 当前标题下标
    private String mText="生成中,请稍后";

    /**
     * Stage titles are indexed by mTitleIndex; the last index, 2, is the stage that stops at 99%.
     */
    private String[] mTitles = {"生成中,请稍后","优化中,请稍后","合并中,请稍后"};
    private static final int PROGRESS_INCREMENT = 1;  // 每次增加的进度百分比
    /**
     * This field is static, so a speed chosen by startFakeProgress on one instance is shared by
     * every instance. Each tick is posted with the value in force when it is scheduled.
     */
    private static int DELAY_TIME = 60;                         // 每次更新间隔时间(ms)

    private Handler mProgressHandler;

    Context context;
    public LoadingDialog2(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }

    public LoadingDialog2(@NonNull Context context,String text) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        this.mText=text;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mTitleIndex = 0;
        mCurrentProgress = 0;
        mTitleTv.setText(mTitles[0]);
        mProgressView.setProgress(mCurrentProgress);
        mProgressTv.setText(String.format("%d%%", mCurrentProgress));
        // 停止模拟进度
        if (mProgressHandler != null) {
            mProgressHandler.removeCallbacksAndMessages(null);
        }
        hideDialogDelay();
    }

    /**
     * 安全关闭方法
     */
    public void hideDialog() {
        if (this.isShowing()){
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (window !=null){
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.IOSAnimStyle);
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_loading2);
            mTitleTv = window.findViewById(R.id.txt_info);
            mProgressTv = window.findViewById(R.id.progress_tv);
            mProgressView = window.findViewById(R.id.progress_bar);
            if(!isShowText){
                mTitleTv.setVisibility(View.GONE);
            }
            mTitleTv.setText(mText);
        }
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void setTextGone(){
        this.isShowText=false;
    }


    public void showDialog() {
        if (!this.isShowing()) {
            show();
            // Schedules a task that turns cancelation off again after 500 × 20 = 10000 ms,
            // overriding any setCancelable(true) the final stage made before then.
            getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    setCancelable(false);
                }
            }, 500 * 20L);
        }
    }

    public void showDialogWithText(String text) {
        // The title changes only once onCreate has cached mTitleTv. Before the first show the text
        // is dropped, and onCreate shows mText instead.
        if(mTitleTv!=null){
            mTitleTv.setText(text);
        }
        if (!this.isShowing()) {
            show();
        }
    }

    private void hideDialogDelay() {
    }

    public void startFakeProgress(int type) {
        // The Handler is created once and reused, so dismiss can cancel every tick through it. The
        // type picks the interval: 0 → 60 ms, 1 → 600 ms, 2 → 1000 ms; any other value keeps the
        // previous DELAY_TIME.
        if (mProgressHandler == null) {
            mProgressHandler = new Handler();
        }
        switch (type){
            case 0://最快
                DELAY_TIME=60;
                break;
            case 1://第一个慢
                DELAY_TIME=600;
                break;
            case 2://第二个个更慢
                DELAY_TIME=1000;
                break;
        }
        mProgressHandler.postDelayed(new Runnable() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void run() {
                mCurrentProgress += PROGRESS_INCREMENT;

                // In the last stage progress is held at 99 and the user may cancel. With a bar
                // maximum of 100, the tick keeps rescheduling every 1000 ms and clamps back to 99
                // each time, until dismiss removes it.
                if(type==2) {//第三阶段到99%后停住，并允许取消
                    if (mCurrentProgress >= 99) {
                        mCurrentProgress = 99;
                        setCancelable(true);
                    }
                }
                mProgressView.setProgress(mCurrentProgress);
                mProgressTv.setText(String.format("%d%%",mCurrentProgress));

                // Example with a maximum of 100: stage 0 needs 100 ticks of 60 ms, about 6 s,
                // before it advances.
                if (mCurrentProgress < mProgressView.getMax()) {
                    // 继续递归调用
                    startFakeProgress(type);
                } else if( type < mTitles.length - 1) {
                    // Stages advance from type, so a run started at type 0 steps 0 → 1 → 2,
                    // with title and speed changing together and progress restarting at 0.
                    mTitleIndex = type + 1;
                    mTitleTv.setText(mTitles[mTitleIndex]);
                    mCurrentProgress = 0;
                    mProgressView.setProgress(mCurrentProgress);
                    startFakeProgress(mTitleIndex);
                }
            }
        }, DELAY_TIME);
    }
}
