package belvirex.bubblegames.bubbleshooter.royal.pop;

@SuppressWarnings("all")
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "belvirex.bubblegames.bubbleshooter.royal.pop";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 298;
  public static final String VERSION_NAME = "2.3.2.298.23829";
}
