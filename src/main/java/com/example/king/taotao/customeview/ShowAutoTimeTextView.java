/*
 * A TextView that counts a number of seconds down once per second and shows what remains as
 * hh:mm:ss. setTime loads the count and beginRun starts the loop by calling run directly. run then
 * reschedules itself with postDelayed until the run flag is cleared, either by stopRun or by the
 * count reaching zero.
 */
package com.example.king.taotao.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowAutoTimeTextView extends TextView implements Runnable {

    /**
     * Seconds left. The count is decremented before each display, so the first text shown is
     * already one less than the value given to setTime.
     */
    private int time;
    private boolean run = false;


    public ShowAutoTimeTextView(Context context) {
        super(context);
    }

    public ShowAutoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRun() {
        return run;
    }


    public void beginRun() {
        run = true;
        // The first tick runs at once on the caller's thread, and later ticks come from the view's
        // postDelayed.
        run();
    }

    public void stopRun() {
        run = false;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (run) {
                ComputeTime();
                // Example: 3725 is decremented to 3724, giving hour 1, minute 124/60 = 2 and
                // second 4, which is shown as 01:02:04. Hours of 10 or more get no leading zero.
                int hour = time / 3600;
                int minute = (time % 3600) / 60;
                int second = (time % 3600) % 60;
                if (hour >= 10) {
                    if (minute >= 10) {
                        if (second >= 10) {
                            setText(hour + ":" + minute + ":" + second);
                        } else {
                            setText(hour + ":" + minute + ":0" + second);
                        }
                    } else {
                        if (second >= 10) {
                            setText(hour + ":0" + minute + ":" + second);
                        } else {
                            setText(hour + ":0" + minute + ":0" + second);
                        }
                    }
                } else {
                    if (minute >= 10) {
                        if (second >= 10) {
                            setText("0" + hour + ":" + minute + ":" + second);
                        } else {
                            setText("0" + hour + ":" + minute + ":0" + second);
                        }
                    } else {
                        if (second >= 10) {
                            setText("0" + hour + ":0" + minute + ":" + second);
                        } else {
                            setText("0" + hour + ":0" + minute + ":0" + second);
                        }
                    }
                }
                //循环调用
                postDelayed(this, 1000);
            } else {
                // Reached on the tick after the flag is cleared, and it drops any pending repost
                // of this runnable.
                removeCallbacks(this);
            }
        }
    }

    private void ComputeTime() {
        time--;
        // stopRun fires only when the decrement lands exactly on zero. That tick still shows
        // 00:00:00 and posts once more, and the next tick ends the loop.
        if (time == 0) {
            stopRun();
        }
    }
}
