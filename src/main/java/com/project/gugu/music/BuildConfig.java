package com.project.gugu.music;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gugu.music";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202404070;
  public static final String VERSION_NAME = "2.5.3";
  public static final String BASE_URL = "https://api.service.example/app/";
}
