/*
 * Shows an hours-minutes-seconds countdown as six single-digit TextViews. addTime splits a second
 * count into hours, minutes and seconds, and setTime writes their tens and units digits. onStart
 * then runs a one-second Handler loop, and each tick calls countDown. countDown reads the digits
 * back from the TextViews and decrements them with borrowing; when every digit was already zero it
 * shows all zeros, stops the loop and notifies the OnStopListener. The displayed text is the
 * counting state.
 */
package com.qualevo.myapplication.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualevo.myapplication.R;

import java.util.Timer;

/**
 * 简易时间控制UI
 */
public class TimeControlView extends FrameLayout {

    private Context context;

    /**
     * 秒十位
     */
    private TextView second_ten_tv;
    /**
     * 秒个位
     */
    private TextView second_bits_tv;
    /**
     * 分钟十位
     */
    private TextView minute_ten_tv;
    /**
     * 分钟个位
     */
    private TextView minute_bits_tv;
    /**
     * 小时十位
     */
    private TextView hour_ten_tv;
    /**
     * 小时个位
     */
    private TextView hour_bits_tv;
    /**
     * 监听
     */
    private OnStopListener listener;
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    private Timer timer;
    /**
     * Message 0 is one tick: schedule the next tick one second later, then count down once, so
     * that the end's onStop removes that next tick. The handler is bound to the Looper of the
     * thread that creates the view.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    handler.sendEmptyMessageDelayed(0,1000);
                    countDown();
                    break;
            }
        }
    };


    public interface OnStopListener {
        void onStop();
    }

    public TimeControlView(Context context) {
        this(context, null);
    }

    public TimeControlView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TimeControlView(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        this.context = context;
        // Inflated with this view as parent, so the layout's views become children of this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.time_control_view, this);
        hour_ten_tv = view.findViewById(R.id.hour_ten_tv);
        hour_bits_tv = view.findViewById(R.id.hour_bits_tv);
        minute_ten_tv = view.findViewById(R.id.minute_ten_tv);
        minute_bits_tv = view.findViewById(R.id.minute_bits_tv);
        second_ten_tv = view.findViewById(R.id.second_ten_tv);
        second_bits_tv = view.findViewById(R.id.second_bits_tv);
    }

    public void onStart(){
        // Any pending tick is removed first, so repeated onStart calls do not run two loops at
        // double speed.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    public void onStop(){

        // Only pending ticks are removed; the digits keep their values, so a later onStart resumes
        // from there.
        handler.removeMessages(0);
    }

    /**
     * 根据秒数设置时分秒
     * @param sec
     */
    public void addTime(int sec) {
        // Example: 3725 s gives 5 s and 62 min, which is 2 min and 1 h, shown as 01:02:05; a
        // negative input yields negative parts, and setTime throws.
        int remainder_sec = sec % 60;
        int old_min = sec / 60;
        int remainder_min = old_min % 60;
        int hour = old_min / 60;
        setTime(hour, remainder_min, remainder_sec);
    }

    /**
     * 设置时间
     *
     * @param hour
     * @param minute
     * @param second
     */
    public void setTime(int hour, int minute, int second) {
        // Hours have no upper limit; above 99 the tens box shows two digits, such as 12 for 123 h.
        if (minute >= 60 || second >= 60 || hour < 0 || minute < 0 || second < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        hour_decade = hour / 10;
        // Subtracting the tens gives the value modulo 10 for these non-negative values; for
        // example, 47 gives 4 and 7.
        hour_unit = hour - hour_decade * 10;
        min_decade = minute / 10;
        min_unit = minute - min_decade * 10;
        sec_decade = second / 10;
        sec_unit = second - sec_decade * 10;

        hour_ten_tv.setText(hour_decade + "");
        hour_bits_tv.setText(hour_unit + "");
        minute_ten_tv.setText(min_decade + "");
        minute_bits_tv.setText(min_unit + "");
        second_ten_tv.setText(sec_decade + "");
        second_bits_tv.setText(sec_unit + "");
    }

    private void countDown() {
        // Borrow chain: each digit is decremented, and only a wrap below zero moves on to the next
        // higher digit. For example, 01:00:00 goes seconds units 0 to 9, seconds tens 0 to 5,
        // minute units 0 to 9, minute tens 0 to 5, hour units 1 to 0 with no borrow, giving
        // 00:59:59.
        if (isCarry4Unit(second_bits_tv)) {
            if (isCarry4Decade(second_ten_tv)) {
                if (isCarry4Unit(minute_bits_tv)) {
                    if (isCarry4Decade(minute_ten_tv)) {
                        if (isCarry4Unit(hour_bits_tv)) {
                            if (isCarry4Decade(hour_ten_tv)) {
                                // Reached only when every digit was zero before this tick, so the
                                // stop fires one tick after 00:00:00 is shown; the digits that
                                // just wrapped are reset to zero here.
                                hour_ten_tv.setText("0");
                                hour_bits_tv.setText("0");
                                minute_ten_tv.setText("0");
                                minute_bits_tv.setText("0");
                                second_ten_tv.setText("0");
                                second_bits_tv.setText("0");
                                // Removes the next tick the handler already queued before calling
                                // countDown.
                                onStop();
                                if(listener!=null){
                                    listener.onStop();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否进位    十位
     *
     * @param textView
     * @return
     */
    private boolean isCarry4Decade(TextView textView) {
        // Reads the current digit from the view's text, so non-numeric text throws
        // NumberFormatException; a wrap to 5 suits the tens of minutes and seconds.
        int value = Integer.parseInt(textView.getText().toString()) - 1;
        if (value < 0) {
            textView.setText(5 + "");
            return true;
        } else {
            textView.setText(value + "");
        }
        return false;
    }

    /**
     * 判断是否进位    个位
     *
     * @param textView
     * @return
     */
    private boolean isCarry4Unit(TextView textView) {
        // Units wrap from 0 to 9 and report a borrow to the caller.
        int value = Integer.parseInt(textView.getText().toString()) - 1;
        if (value < 0) {
            textView.setText(9 + "");
            return true;
        } else {
            textView.setText(value + "");
        }
        return false;
    }

    /**
     * The listener is called from countDown on the handler's thread when the countdown ends.
     */
    public void setOnStopListener(OnStopListener listener){
        this.listener=listener;
    }
}
