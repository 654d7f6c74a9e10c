package com.example;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gujarati.recipe.items";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "105";
  public static final int VERSION_CODE = 105;
}
