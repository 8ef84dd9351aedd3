/*
 * Integer ids for bindable variables; setVariable implementations match on these, with _all as 0.
 */
package com.project.gugu.music;

public class BR {
  public static final int _all = 0;

  public static final int groupItem = 1;

  public static final int item = 2;

  public static final int nativeAd = 3;

  public static final int viewModel = 4;

  public static final int viewmodel = 5;
}
