/*
 * A countdown widget that splits a millisecond duration into days, hours, minutes and seconds,
 * then ticks once per second by posting itself to its own view queue. Callers use setTimes first,
 * may set from, then call startCountdown. stopCountdown, or a tick that finds run false, clears
 * any queued tick. While a day or more remains, only the day count and its label are shown. Below
 * one day it shows zero-padded hours, minutes and seconds. When everything reaches zero it shows
 * the zero text, stops, and, when from is 1, sends message 1 to HomeFragment's handler.
 */
package com.selritra.longran.util.customeview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.view.home.HomeFragment;

/**
 * 功能 : 倒计时显示器
 */
public class TimerTextView extends LinearLayout implements Runnable {

    private TextView day;
    private TextView hour;
    private TextView tian;
    private TextView minute;
    private TextView second;
    private TextView point_one;
    private TextView point_two;
    private LinearLayout root;

    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;// 天，小时，分钟，秒
    private boolean run = false; // 是否启动了

    private int from;//为1时倒计时结束后通知HomeFragment

    /**
     * Only the value 1 triggers the HomeFragment message at zero. Set it before the countdown
     * finishes, or it has no effect.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    public TimerTextView(Context context) {
        super(context);
        init(null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Inflates timer_seckill_layout into this LinearLayout and caches its child views. It then
     * applies any XML attributes. With a null attrs (the one-argument constructor), the layout
     * defaults stay.
     */
    private void init(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.timer_seckill_layout, this);
        day = (TextView) findViewById(R.id.time_day);
        hour = (TextView) findViewById(R.id.time_hour);
        minute = (TextView) findViewById(R.id.time_minute);
        second = (TextView) findViewById(R.id.time_second);
        tian = (TextView) findViewById(R.id.time_tian);
        point_one = (TextView) findViewById(R.id.time_point_one);
        point_two = (TextView) findViewById(R.id.time_point_two);
        root = (LinearLayout) findViewById(R.id.time_root);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimerTextView);
            int count = a.getIndexCount();
            // Only attributes actually present in XML are visited, so unset ones keep the layout's
            // values.
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // 按 R.styleable.TimerTextView 中的属性下标处理
                switch (attr) {
                    case R.styleable.TimerTextView_timer_day:
                        day.setText(a.getString(attr));
                        break;
                    case R.styleable.TimerTextView_timer_hour:
                        hour.setText(a.getString(attr));
                        break;
                    case R.styleable.TimerTextView_timer_minute:
                        minute.setText(a.getString(attr));
                        break;
                    case R.styleable.TimerTextView_timer_second:
                        second.setText(a.getString(attr));
                        break;
                    case R.styleable.TimerTextView_timer_size:
                        // The same pixel size goes to day, hour, minute, second and the day label,
                        // but not to the two separators. The default is 20px.
                        day.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 20));
                        hour.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 20));
                        minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 20));
                        second.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 20));
                        tian.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 20));
                        break;
                    case R.styleable.TimerTextView_timer_visibility:
                        // The XML value maps 0 to GONE, 1 (the default) to VISIBLE and 2 to
                        // INVISIBLE. Any other value leaves root unchanged.
                        int visibility = a.getInt(attr, 1);
                        if (visibility == 0) {
                            root.setVisibility(GONE);
                        } else if (visibility == 1) {
                            root.setVisibility(VISIBLE);
                        } else if (visibility == 2) {
                            root.setVisibility(INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }


    }

    /**
     * Splits the time only and does not refresh the labels. For example, 90061000 ms gives 1 day
     * (90061000/86400000), 1 hour (3661000/3600000), 1 minute (61000/60000) and 1 second
     * (1000/1000).
     */
    public void setTimes(long time) {
        mday = (int) (time / (24 * 60 * 60 * 1000));
        mhour = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        mmin = (int) (time % (60 * 60 * 1000)) / (60 * 1000);
        msecond = (int) (time % (60 * 1000)) / 1000;
    }

    public boolean isRun() {
        return run;
    }

    public void startCountdown() {
        // The first tick runs at once and already subtracts a second. So after setTimes(5000), the
        // display shows 00:00:04 immediately.
        run = true;
        run();
    }

    /**
     * 停止运行
     */
    public void stopCountdown() {
        run = false;
        // Cancels the tick that run() queued, so no further decrement happens.
        removeCallbacks(this);
    }

    /**
     * 计算时间核心算法
     */
    private void ComputeTime() {
        // Subtracts one second and borrows from the larger units. For example, 1 day 00:00:00
        // becomes 0 days 23:59:59.
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {
                    mhour = 23;
                    mday--;
                    // Reached only when every field was already zero before the decrement. The
                    // fields are clamped back to zero and the day labels hidden.
                    if (mday < 0) {
                        mday = 0;
                        mhour = 0;
                        mmin = 0;
                        msecond = 0;
                        day.setVisibility(GONE);
                        tian.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /** Hides the day labels and shows hours, minutes and seconds with their separators. */
    private void showClock() {
        day.setVisibility(GONE);
        tian.setVisibility(GONE);
        hour.setVisibility(View.VISIBLE);
        minute.setVisibility(View.VISIBLE);
        second.setVisibility(View.VISIBLE);
        point_one.setVisibility(View.VISIBLE);
        point_two.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        // A tick that arrives while run is false only drops queued callbacks and does nothing
        // else.
        if (run) {
            ComputeTime();
            // The check comes after the decrement, so 00:00:01 goes straight to the finished
            // branch and no further tick is queued.
            if (mday > 0 || mhour > 0 || mmin > 0 || msecond > 0) {
                // With 1 day 5 hours left, only "1" and its day label show, until the day count
                // drops to 0. Only then does the clock view appear.
                if (mday > 0) {
                    day.setVisibility(View.VISIBLE);
                    tian.setVisibility(View.VISIBLE);
                    hour.setVisibility(GONE);
                    minute.setVisibility(GONE);
                    second.setVisibility(GONE);
                    point_one.setVisibility(GONE);
                    point_two.setVisibility(GONE);
                    day.setText(String.valueOf(mday));
                } else {
                    showClock();
                    // Single digits get a leading zero, so 7 shows as "07" and 12 stays "12".
                    hour.setText(mhour > 9 ? String.valueOf(mhour) : "0" + String.valueOf(mhour));
                    minute.setText(mmin > 9 ? String.valueOf(mmin) : "0" + String.valueOf(mmin));
                    second.setText(msecond > 9 ? String.valueOf(msecond) : "0" + String.valueOf(msecond));
                }
                // Queues the next tick one second later on this view.
                postDelayed(this, 1000);
            } else {
                showClock();
                hour.setText(R.string.zero_zero_text);
                minute.setText(R.string.zero_zero_text);
                second.setText(R.string.zero_zero_text);
                // Clears run so any tick still queued does nothing.
                this.stopCountdown();
                if (from == 1) {
                    // Sends an empty message with what = 1 to the handler of the HomeFragment
                    // instance.
                    HomeFragment.getInstance().handler.sendEmptyMessage(1);
                }
            }
        } else {
            removeCallbacks(this);
        }
    }

}
