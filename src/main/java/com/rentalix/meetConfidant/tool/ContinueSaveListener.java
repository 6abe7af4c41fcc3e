/*
 * Positive-button listener for BitmapShareCallback's saved-image dialog: it launches the outer
 * callback's package through DialogUtil.launchApp with its context, then dismisses the dialog.
 */
package com.rentalix.meetConfidant.tool;

import android.content.DialogInterface;

class ContinueSaveListener implements DialogInterface.OnClickListener {
    final BitmapShareCallback outer;

    ContinueSaveListener(BitmapShareCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogUtil.launchApp(outer.context, outer.packageName);
        dialogInterface.dismiss();
    }
}
