/*
 * Watches connectivity broadcasts for one activity and reports each one to an optional listener as
 * a boolean. The constructor registers the receiver on the activity for CONNECTIVITY_ACTION
 * straight away. onReceive asks ConnectivityManager for the active network and reports true only
 * when one exists and is available.
 */
package com.rentalix.meetConfidant.helper.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private Activity activity;
    /**
     * Set after construction; broadcasts that arrive while it is null are dropped, not queued.
     */
    private NetworkStateListener listener;

    public NetworkChangeReceiver(Activity activity) {
        this.activity = activity;
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(this, intentFilter);
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (listener != null) {
            // No active network counts the same as an unavailable one; both report false.
            if (networkInfo != null && networkInfo.isAvailable()) {
                listener.onNetworkStateChanged(true);
            } else {
                listener.onNetworkStateChanged(false);
            }
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean state);
    }
}
