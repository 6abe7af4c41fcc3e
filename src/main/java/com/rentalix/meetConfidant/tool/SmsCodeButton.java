/*
 * Drives a send-verification-code button with a 60-second cooldown. One constructor watches a
 * phone EditText and enables the button only for 11-digit input starting with 1; the other uses a
 * fixed phone number and enables it at once. A click sends the code through
 * BaseApplication.sPublicHandler.sendVerifyCode and starts timerHandler, which ticks once a second
 * on message 1 and restores the button on message 2. countdownSeconds is shared by all three
 * paths: while it is above zero, clicks and text changes leave the button alone.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.meetConfidant.BaseApplication;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

public class SmsCodeButton implements View.OnClickListener{
    private Context context;
    private TextView sendButton;
    private EditText phoneInput;
    private EditText codeInput;
    public String type;
    /**
     * Number used by the latest send, set on each click.
     */
    public String phoneNumber;
    /**
     * Seconds left in the cooldown; 0 means idle.
     */
    private int countdownSeconds;
    private boolean enabled = false;
    /**
     * Set only by the fixed-phone constructor; null in phone-input mode, where phoneInput is read
     * instead.
     */
    private String fixedPhone;
    public SmsCodeButton(Context context,TextView sendButton,EditText phoneInput,EditText codeInput,String type){
        this.context = context;
        this.sendButton = sendButton;
        this.phoneInput = phoneInput;
        this.type = type;
        this.codeInput = codeInput;
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a cooldown the handler keeps the button disabled, so the watcher must not
                // re-enable it.
                if(countdownSeconds>=1){
                    return;
                }
                if (s.length() >= 1) {//手机号须以1开头
                    String num = s.toString();
                    if(!num.startsWith("1")){
                        // Clearing fires this watcher again with empty text, which greys out and
                        // detaches the button before the return.
                        phoneInput.setText("");
                        return;
                    }
                }
                if (s.length() == 11) {
                    String cc = context.getString(R.string.colorThemeString);
                    // Skin 1 picks the alternate theme color.
                    if(AppPrefs.getSkin(context)==1){
                        cc = context.getString(R.string.colorThemeGirlString);
                    }
                    sendButton.setTextColor(Color.parseColor(cc));
                    sendButton.setOnClickListener(SmsCodeButton.this);
                }else{
                    sendButton.setTextColor(Color.parseColor("#afafaf"));
                    sendButton.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public SmsCodeButton(Context context,TextView sendButton,String phone,EditText codeInput,String type){
        this.context = context;
        this.sendButton = sendButton;
        this.type = type;
        this.codeInput = codeInput;
        this.fixedPhone = phone;
        if(AppPrefs.getSkin(context)==0){
            sendButton.setTextColor(Color.parseColor(context.getString(R.string.colorThemeString)));
        }else {
            sendButton.setTextColor(Color.parseColor(context.getString(R.string.colorThemeGirlString)));
        }
        sendButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Clicks are matched by identity with sendButton.
        if (sendButton == v) {
            if(countdownSeconds>=1){
                return;
            }
            if (this.codeInput != null) {
                this.codeInput.requestFocus();
            }
            String phoneNum;
            if(phoneInput!=null){
                phoneNum = phoneInput.getText().toString();
            }else {
                phoneNum = fixedPhone;
            }
            phoneNumber = phoneNum;
            BaseApplication.sPublicHandler.sendVerifyCode(context, phoneNum,type);
            // The countdown starts right after the send call, without waiting on any result from
            // it. The first tick is posted with no delay, so the label shows 60 at once, reaches 1
            // after 59 seconds, and resets one second later.
            countdownSeconds = 60;

            timerHandler.sendEmptyMessageDelayed(1, 0);
        }
    }
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this object, which must have one; the UI thread does.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (countdownSeconds >= 1) {
                    sendButton.setText("获取验证码(" + countdownSeconds + ")");
                    countdownSeconds--;
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                    sendButton.setTextColor(Color.parseColor("#afafaf"));
                    sendButton.setOnClickListener(null);

                } else {
                    // Message 2 restores the label and the button according to the mode.
                    timerHandler.sendEmptyMessageDelayed(2, 0);
                }
            } else if (msg.what == 2) {
                sendButton.setText("获取验证码");
                // In phone-input mode only an 11-digit field re-enables the button; otherwise it
                // stays grey with no listener.
                if (phoneInput != null && phoneInput.getText().toString().length() == 11) {
                    sendButton.setTextColor(Color.parseColor(context.getString(AppPrefs.getSkin(context)==1 ? R.string.colorThemeGirlString : R.string.colorThemeString)));
                    sendButton.setOnClickListener(SmsCodeButton.this);
                }else if (fixedPhone!=null){
                    sendButton.setTextColor(Color.parseColor(context.getString(AppPrefs.getSkin(context)==0 ? R.string.colorThemeString : R.string.colorThemeGirlString)));
                    sendButton.setOnClickListener(SmsCodeButton.this);
                }
                else {
                    sendButton.setTextColor(Color.parseColor("#afafaf"));
                    sendButton.setOnClickListener(null);
                }
            }
        }
    };
}
