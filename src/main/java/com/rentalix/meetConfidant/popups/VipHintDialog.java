/*
 * Shows a hint that VIP is needed, which the user cannot cancel, using the text passed to the
 * constructor. OK dismisses and calls the listener's onCancel. Pay calls onPay and leaves the
 * dialog open for the caller to close. Both handlers call the listener without a null check, so
 * setListener must come before the user taps.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yueguan.lahsbd.R;

/**
 * 需要VIP的提示弹窗
 */
public class VipHintDialog extends Dialog {
    private String hint;
    private TextView hintText;
    private View okButton;
    private View payVipButton;
    private VipHintListener listener;

    /**
     * The hint is stored here and applied to tv_hint only when onCreate binds the views.
     */
    public VipHintDialog(@NonNull Context context, String hint) {
        super(context, R.style.DialogTheme);
        this.hint = hint;
    }

    private void bindViews() {
        okButton = findViewById(R.id.ok);
        payVipButton = findViewById(R.id.pay_vip);
        hintText = findViewById(R.id.tv_hint);
        hintText.setText(hint);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        payVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPay();
            }
        });
    }

    public void setListener(VipHintListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_hint_fj);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
    }

    /**
     * This constructor leaves hint null, so the hint view is given no text.
     */
    public VipHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface VipHintListener {
        void onPay();

        void onCancel();
    }
}
