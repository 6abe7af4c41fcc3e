package permission.handler;

import com.yanzhenjie.permission.install.b_2;
import com.yanzhenjie.permission.overlay.f_2;

import permission.notify.PermissionNotifyProvider;
import permission.settings.SettingsProvider;

/**
 * One provider object hands out the settings, overlay, notify and install helpers.
 */
public interface PermissionProvider {
    SettingsProvider getSettingsProvider();

    f_2 getOverlayProvider();

    PermissionNotifyProvider getNotifyProvider();

    b_2 getInstallProvider();
}
