/*
 * Runs an Android CountDownTimer for a phone number and forwards each tick and the finish to a
 * CountdownListener. timeMap keeps a start time per phone, so a restart within the MAX_ window
 * resumes the remaining part of that window instead of starting over. getProgress(String) and
 * setProgress(String, long) read and shift those recorded start times.
 */
package com.qj.aicze.utils;

import android.os.CountDownTimer;

import com.qj.baseutils.Base64Util.DeviceInfo;

import java.util.HashMap;

public class CountdownTimerWrapper {
    private long millisInFuture;
    private final long countDownInterval;
    private CountDownTimer countDownTimer;
    private long progress;
    private CountdownListener listener;

    /**
     * Window of 10 * 1000 for counting as a repeat start. It is compared with differences from
     * DeviceInfo.getCurrentTime().
     */
    private final int MAX_ = 10 * 1000;

    /**
     * Phone → recorded start time; entries are reset once older than MAX_.
     */
    private final HashMap<String, Long> timeMap = new HashMap<>();

    public CountdownTimerWrapper( long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void cancelTimer()
    {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void startTimer(CountdownListener item, String phone ) {
        this.listener = item;
        // An empty phone returns with the listener already replaced but no timer started and no
        // record made.
        if(StringUtil.isEmpty(phone)){
            return;
        }
        SPUtils.put("CountdownTimerPhone", phone);

        Long recordTempTime = timeMap.get(phone);
        long current = DeviceInfo.getCurrentTime();
        long duration = millisInFuture;
        // Example: first call for a phone gives the full millisInFuture. A call 4000 later gives
        // MAX_ - 4000 = 6000, and the original start time is kept. A call after more than MAX_
        // gives the full duration again with a new start time.
        if(recordTempTime == null){
            timeMap.put(phone, current);
        }else{
            long dif = current - recordTempTime;
            if(dif > MAX_){
                timeMap.put(phone, current);
            }else{
                duration = MAX_ - dif;
            }
        }
        // Cancels the previous timer so two timers never feed the same listener.
        cancelTimer();
        countDownTimer = new CountDownTimer(duration, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = millisUntilFinished;

                if (listener != null) {
                    listener.onProgress(millisUntilFinished);
                }

            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onCountdownEnd();
                }
            }
        }.start();
    }



    public long getProgress(String phone){
        Long recordTempTime = timeMap.get(phone);
        if(recordTempTime == null){
            return  0;
        }
        long dif = DeviceInfo.getCurrentTime()  - recordTempTime;
        if(dif > MAX_){
            return  0;
        }else{
            // Remaining part of the window. Example: start recorded 3000 ago gives 10000 - 3000 =
            // 7000.
            return  MAX_ - dif > 0 ?   MAX_ - dif : 0;
        }

    }

    public void setProgress(String phone, long progress){
        if(timeMap.containsKey(phone)){
            Long pg = timeMap.get(phone);
            if(pg == null) pg = DeviceInfo.getCurrentTime();
            // Moves the recorded start forward by progress, which raises getProgress by the same
            // amount. A new entry at now + 2000 reads 12000 at once.
            timeMap.put(phone, pg + progress);
        }else{
            timeMap.put(phone, DeviceInfo.getCurrentTime() + progress);
        }
    }


    public CountdownListener getListener() {
        return listener;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }


    public interface CountdownListener {

        /**
         * Default no-op, so implementers only need onCountdownEnd.
         */
        default void onProgress(long time) {

        }

        void onCountdownEnd();
    }

}
