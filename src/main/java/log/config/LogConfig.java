/*
 * Compile-time constants for a release build: debugging off, a stack depth of 10, plus package and
 * version strings.
 */
package log.config;

public final class LogConfig {
  public static final boolean DEBUG = false;
  public static final String LOG_PACKAGE = "com.apkfuns.logutils.export";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int STACK_DEPTH = 10;
  public static final String VERSION_NAME = "1.1.8";
}
