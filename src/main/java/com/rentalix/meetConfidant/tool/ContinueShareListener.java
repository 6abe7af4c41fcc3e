/*
 * Positive-button listener for InvitationShareCallback's dialog: it reads the outer callback's
 * context and package, launches that package through DialogUtil.launchApp, then dismisses the
 * dialog.
 */
package com.rentalix.meetConfidant.tool;

import android.content.DialogInterface;

class ContinueShareListener implements DialogInterface.OnClickListener {
    final InvitationShareCallback outer;

    ContinueShareListener(InvitationShareCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogUtil.launchApp(outer.context, outer.packageName);
        dialogInterface.dismiss();
    }
}
