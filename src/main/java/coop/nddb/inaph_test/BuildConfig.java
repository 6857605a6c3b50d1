package coop.nddb.inaph_test;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "coop.nddb.inaph";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.32.93";
  public static final int VERSION_CODE = 78;
}
