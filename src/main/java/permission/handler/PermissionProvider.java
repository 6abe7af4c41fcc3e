/*
 * Contract of four accessors returning settings, overlay, notify and install request objects;
 * implementers choose how each one is created.
 */
package permission.handler;

import com.yanzhenjie.permission.install.InstallRequest;
import com.yanzhenjie.permission.overlay.OverlayRequest;

import permission.notify.PermissionNotifyProvider;
import permission.settings.SettingsProvider;

public interface PermissionProvider {
    SettingsProvider getSettingsProvider();

    OverlayRequest getOverlayProvider();

    PermissionNotifyProvider getNotifyProvider();

    InstallRequest getInstallProvider();
}
