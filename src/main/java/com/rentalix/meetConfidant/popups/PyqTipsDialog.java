/*
 * Shows a tip with a checkbox. Confirming stores the checkbox state in AppPrefs under one of two
 * flags picked by type, then dismisses.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;
import com.yueguan.lahsbd.R;

public class PyqTipsDialog extends Dialog {
    private Context context;
    private TextView confirmButton;
    private CheckBox hintCheckBox;
    /**
     * 0 selects the setPyqTipsCheck flag and 1 the setQhTipsCheck flag; other values store
     * nothing.
     */
    private int type;

    public PyqTipsDialog(@NonNull Context context, int type) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.type = type;
    }

    private void bindViews() {
        hintCheckBox = findViewById(R.id.not_hint);
        confirmButton = findViewById(R.id.confirm);
        hintCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hintCheckBox.isChecked()){
                    hintCheckBox.setChecked(true);
                }else {
                    hintCheckBox.setChecked(false);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is saved only on confirm. Outside taps are blocked, but the dialog
                // stays cancelable, so the back key closes it without saving.
                if (type==0){
                    AppPrefs.setPyqTipsCheck(context,hintCheckBox.isChecked());
                }else if (type==1){
                    AppPrefs.setQhTipsCheck(context,hintCheckBox.isChecked());
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pyq_tips_fj);
        setCanceledOnTouchOutside(false);
        bindViews();
    }
}
