package permission.notify;

import com.yanzhenjie.permission.notify.g_2;
import com.yanzhenjie.permission.notify.listener.f_2;

/**
 * Pairs two getters so both objects come from one provider.
 */
public interface PermissionNotifyProvider {

    g_2 getNotifier();

    f_2 getListener();
}
