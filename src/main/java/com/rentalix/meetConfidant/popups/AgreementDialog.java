/*
 * Shows a consent dialog that the user cannot cancel. Its two links open the agreement web screen,
 * and its yes/no buttons close the dialog and report the choice to an AgreementListener. Views are
 * found and wired in onCreate. onClick calls the listener without a null check, so setListener
 * must come before the user can tap yes or no.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentalix.meetConfidant.activity.FjAgreementWebActivity;
import com.yueguan.lahsbd.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView userAgreementText;
    private TextView privacyPolicyText;
    private Switch agreeSwitch;
    private AgreementListener listener;
    private TextView yesButton;
    private TextView noButton;

    /**
     * Delegates to the themed constructor, which only calls super, so context is assigned here
     * afterwards; onClick passes it to the web screen.
     */
    public AgreementDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
        this.context = context;
    }

    private void bindViews() {
        userAgreementText = findViewById(R.id.user_agree);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);

        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. The user-agreement text opens the web screen with 0 and
        // the privacy text with 1.
        if (userAgreementText == v) {
            FjAgreementWebActivity.start(context, 0);
        } else if (privacyPolicyText == v) {
            FjAgreementWebActivity.start(context, 1);
        } else if (yesButton == v) {
            // In both buttons the dialog is dismissed before the listener is called.
            this.dismiss();
            listener.onAgree();
        } else if (noButton == v) {
            this.dismiss();
            listener.onDisagree();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_agree_dialog);
        // Neither outside taps nor the back key close it, so yes or no is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
    }

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface AgreementListener {
        void onDisagree();

        void onAgree();
    }
}
