package ru.seltatro.citybus2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.seltatro.citybus2.krsk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "krsk";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.11-krsk";
  public static final String GoogleClientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
  public static final String RemoteUrl = "https://api.transit.example/";
}
