/*
 * Runs an Android countdown given in whole seconds and reports each tick's remaining seconds, and
 * the end, to a CountDownCallback.
 */
package com.pridatec.bettertruckgroup.util;

import android.os.CountDownTimer;

public class CountDown extends CountDownTimer{
    CountDownCallback callback;

    /**
     * 倒计时
     * @param time 时间 秒为单位
     * @param step 倒计时间隔 秒为单位
     */
    public CountDown(long time,long step,CountDownCallback callback) {
        super(time * 1000, step * 1000);
        this.callback=callback;
    }

    /**
     * 每个间隔执行一次onTick方法，将剩余毫秒数换算为秒回调出去。
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: with 60 s ticking every 1 s, a tick at 59,998 ms reports 59.
        // A null callback throws here.
        callback.ongoingCallback(millisUntilFinished / 1000);
    }
    /**
     * 倒计时结束后执行onFinish方法
     */
    @Override
    public void onFinish() {
        callback.onFinish();
    }

    public interface CountDownCallback{
         void ongoingCallback(long time);
        void onFinish();
    }
}
