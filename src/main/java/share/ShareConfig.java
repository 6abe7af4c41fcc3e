package share;

/**
 * Share settings of the handler (UserActionsBase.getShareConfig). A null config means the app has
 * no WeChat share of its own and falls back to saving the file and opening the target app.
 */
public class ShareConfig {
}
