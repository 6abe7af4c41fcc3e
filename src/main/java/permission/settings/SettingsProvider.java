package permission.settings;

/**
 * What PermissionProvider.getSettingsProvider() hands out: the settings-screen helper.
 */
public interface SettingsProvider {
}
