package com.pf.android.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pf.android.driver.Activity.SplashActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS that the SMS retriever read and hands its 4-digit OTP to the login screen that
 * registered this receiver.
 */
public class SrvNewMsgRecreiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
        // A missing message is matched as empty, so it yields no code. The word boundaries reject
        // four digits inside a longer number, and only the first standalone group is used.
        Matcher matcher = Pattern.compile("\\b\\d{4}\\b").matcher(message == null ? "" : message);
        // Android hands over the activity that registered this receiver; a host that hands over a base
        // context instead (Robolectric) still has the login screen in front, kept as BaseActivity's listener.
        Object screen = context instanceof SplashActivity ? context : NetConnectReceiver.listener;
        // Nothing happens when no code is found or no login screen is reachable.
        if (matcher.find() && screen instanceof SplashActivity) {
            ((SplashActivity) screen).verifyOtp(matcher.group());
        }
    }
}
