package visibility;

/**
 * Told when a page fragment (BaseFragment2) becomes visible to the user (true) or stops being
 * visible (false).
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
