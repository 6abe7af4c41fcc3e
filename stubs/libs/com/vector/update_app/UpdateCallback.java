// Stand-in for update-app (not served here): the app's hooks into the update check; hasNewApp offers the update.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's answer into a bean; isUpdate() decides between hasNewApp and noNewApp. */
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
