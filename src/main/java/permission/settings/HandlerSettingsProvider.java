package permission.settings;

/**
 * The SettingsProvider that PermissionHandlerProvider narrows getSettingsProvider() to.
 */
public interface HandlerSettingsProvider extends SettingsProvider {
}
