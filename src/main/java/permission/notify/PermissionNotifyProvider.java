/*
 * Exposes two accessors: a PermissionRequest from getNotifier and a ListenerRequest from
 * getListener.
 */
package permission.notify;

import com.yanzhenjie.permission.notify.PermissionRequest;
import com.yanzhenjie.permission.notify.listener.ListenerRequest;

public interface PermissionNotifyProvider {

    PermissionRequest getNotifier();

    ListenerRequest getListener();
}
