/*
 * Maps the shared user actions to FjMainActivity as their target screen.
 */
package com.rentalix.meetConfidant.publics;

import com.rentalix.meetConfidant.activity.FjMainActivity;

public class MainActivityTarget extends UserActionsBase {

    //目标页面
    @Override
    public Class getTargetActivity() {
        return FjMainActivity.class;
    }
}
