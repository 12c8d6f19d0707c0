package com.bridemex.drivingtest.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by a main-thread Handler. A millisInFuture of 0 makes it tick every
 * countDownInterval until cancel(), and each tick receives countDownInterval as the time left.
 */
public abstract class TickingTimer {

    /**
     * Countdown length in millis; 0 means the timer ticks without end.
     */
    private final long millisInFuture;
    private long endTime;
    private long countDownInterval;
    private boolean cancelled = false;

    public TickingTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final TickingTimer start() {
        cancelled = false;
        // Only a negative length gets here; it finishes at once without a tick.
        if (millisInFuture < 0) {
            onFinish();
            return this;
        }

        // endTime stays 0 in endless mode; handleMessage does not read it then.
        endTime = (millisInFuture == 0) ? 0 : SystemClock.elapsedRealtime() + millisInFuture;

        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }


    // Callback
    // Fired on regular intervals.
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    // message id used for the ticks
    private static final int MSG = 1;

    // handles counting down
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // Locks the timer so start() and cancel() cannot interleave with a tick. cancelled is
            // checked again because a message may already be running when cancel() is called.
            synchronized (TickingTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = (millisInFuture != 0) ? endTime - SystemClock.elapsedRealtime() : countDownInterval;

                if (millisLeft <= 0) {
                    onFinish();

                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);

                } else {
                    // The time is taken before onTick so its run time is subtracted. With a 1000
                    // ms interval, a 300 ms onTick gives a 700 ms delay. A 2300 ms onTick gives
                    // -1300, which the loop raises to 700.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than countDownInterval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
