/*
 * A skinnable radio button that joins the nearest MyRadioGroup above it and makes the group's
 * buttons mutually exclusive. Registration is posted so it runs after the button has a parent; the
 * button then walks up its parents to find the group, adds itself, and on becoming checked records
 * its position in the group and unchecks all the others.
 */
package com.rentalix.meetConfidant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.CompoundButton;

import skin.support.widget.SkinCompatRadioButton;

@SuppressLint("AppCompatCustomView")
public class MyRadioButton extends SkinCompatRadioButton {
    MyRadioGroup mrg;

    public MyRadioButton(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Deferred because the parent is not yet set while the constructor runs; a button with no
        // MyRadioGroup ancestor registers nothing and gets no listener.
        post(new Runnable() {
            @Override
            public void run() {
                mrg = parentMyRadioGroup(getParent());
                if (mrg == null) {
                    return;
                }
                mrg.addMrb(MyRadioButton.this);
                setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mrg==null|!isChecked){
                            return;
                        }
                        // Indexes follow registration order: with three buttons, checking the
                        // second sets the group index to 1 and unchecks the first and third.
                        for(int i =0;i<mrg.mrbs.size();i++){
                            MyRadioButton mrb=mrg.mrbs.get(i);
                         if(mrb==MyRadioButton.this){
                             mrg.setIndex(i);
                         }   else {
                             mrb.setChecked(false);
                         }
                        }
                    }
                });
            }
        });
    }

    public MyRadioGroup parentMyRadioGroup(ViewParent viewParent){
        if(viewParent==null){
            return null;
        }
        try {
            if(viewParent instanceof MyRadioGroup){
                return ((MyRadioGroup)viewParent);
            }
            return parentMyRadioGroup(viewParent.getParent());
        }catch (Exception e){
            return null;
        }
    }
    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
