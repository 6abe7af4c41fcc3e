// Stand-in for skin-support 4 (not served here): keeps which of the app's skins is on; the views are plain and restyle themselves.
package skin.support;

public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String curSkinName = "";

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** Switches to the named skin (built-in resources when strategy is 1); "" is the default skin. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) listener.onStart();
        curSkinName = skinName == null ? "" : skinName;
        if (listener != null) listener.onSuccess();
    }

    public void restoreDefaultTheme() {
        loadSkin("", null, SKIN_LOADER_STRATEGY_NONE);
    }

    public String getCurSkinName() {
        return curSkinName;
    }
}
