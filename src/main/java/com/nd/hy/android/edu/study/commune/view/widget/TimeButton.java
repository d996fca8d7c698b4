package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get verification code" button. After the code was sent (broadcast action "0") it is
 * disabled and counts down, showing the seconds left followed by the "after" text; then it shows
 * the "before" text and can be pressed again. Broadcast action "1" stops the countdown.
 */
public class TimeButton extends Button {

    /**
     * Broadcast when the SMS request succeeded: start counting down.
     */
    public static final String ACTION_START = "0";
    /**
     * Broadcast when the screen closes: stop counting down.
     */
    public static final String ACTION_STOP = "1";

    private static final long TICK = 1000;

    private String mTextAfter = "";
    private String mTextBefore = "";
    private long mLength = 60 * 1000;
    private CountDownTimer mTimer;
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_START.equals(intent.getAction())) {
                startCountDown();
            } else if (ACTION_STOP.equals(intent.getAction())) {
                onDestroy();
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts listening for the start/stop broadcasts; call from the host's create step.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_START);
            filter.addAction(ACTION_STOP);
            getContext().registerReceiver(mReceiver, filter);
            mReceiverRegistered = true;
        }
    }

    /**
     * Stops the countdown, restores the button and stops listening.
     */
    public void onDestroy() {
        cancelTimer();
        setText(mTextBefore);
        setEnabled(true);
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }

    public TimeButton setTextAfter(String textAfter) {
        mTextAfter = textAfter;
        return this;
    }

    /**
     * Text shown while no countdown runs.
     */
    public TimeButton setTextBefore(String textBefore) {
        mTextBefore = textBefore;
        if (mTimer == null) {
            setText(textBefore);
        }
        return this;
    }

    /**
     * Length of the countdown in milliseconds.
     */
    public TimeButton setLenght(long length) {
        mLength = length;
        return this;
    }

    private void startCountDown() {
        cancelTimer();
        setEnabled(false);
        setText(mLength / TICK + mTextAfter);
        mTimer = new CountDownTimer(mLength, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + TICK - 1) / TICK + mTextAfter);
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mTextBefore);
                setEnabled(true);
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
