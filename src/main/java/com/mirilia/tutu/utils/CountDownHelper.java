package com.mirilia.tutu.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a send-code button: the button shows the seconds left and stays disabled until
 * the end, when its text and state come back.
 */
public class CountDownHelper extends CountDownTimer {

    public TextView button;
    public CharSequence buttonText;

    public CountDownHelper(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button.isEnabled()) {
            buttonText = button.getText();
            button.setEnabled(false);
        }
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(buttonText);
        button.setEnabled(true);
    }
}
