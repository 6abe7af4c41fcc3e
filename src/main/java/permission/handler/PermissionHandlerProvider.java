/*
 * PermissionProvider variant whose settings accessor returns the narrower HandlerSettingsProvider
 * type.
 */
package permission.handler;

import permission.settings.HandlerSettingsProvider;

public interface PermissionHandlerProvider extends PermissionProvider {
    HandlerSettingsProvider getSettingsProvider();
}
