/*
 * Shows a full-width sheet at the bottom of the screen offering camera, gallery and cancel; the
 * first two call a PhotoSelectListener, and every tap closes the dialog.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yueguan.lahsbd.R;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {
    private Window window;
    private Context context;
    private View shootingButton;
    private View photoButton;
    private TextView cancelText;
    private PhotoSelectListener listener;

    /**
     * The themed constructor leaves context unset, so this one assigns it afterwards.
     */
    public PhotoSelectDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
        this.context = context;
    }

    /**
     * Window gravity, animation and width are set when onCreate calls this after setContentView;
     * MATCH_PARENT width spans the sheet across the screen.
     */
    private void setupViews() {
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        shootingButton = findViewById(R.id.shooting);
        photoButton = findViewById(R.id.photo);
        cancelText = findViewById(R.id.cancel);
        shootingButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel matches neither branch and only dismisses. The listener is called without a null
        // check, so it must be set before photo or shooting is tapped.
        if (v == photoButton) {
            listener.onPhoto();
        } else if (v == shootingButton) {
            listener.onShooting();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_select);
        setupViews();
    }

    public PhotoSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface PhotoSelectListener {
        void onShooting();

        void onPhoto();
    }
}
