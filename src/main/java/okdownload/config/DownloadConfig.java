/*
 * Compile-time build constants: release type, debugging off, empty flavor and version name, and
 * version code -1.
 */
package okdownload.config;

public final class DownloadConfig {
  public static final boolean DEBUG = false;
  public static final String DATABASE_NAME = "com.liulishuo.okdownload.breakpoint.sqlite";
  /**
   * Holds the same string as DATABASE_NAME, so reading either constant yields an identical value.
   */
  @Deprecated
  public static final String DATABASE_NAME_LEGACY = "com.liulishuo.okdownload.breakpoint.sqlite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
