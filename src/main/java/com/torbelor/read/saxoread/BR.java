/*
 * Assigns fixed integer ids from 0 to 11 to binding property names; the binder mapper's name
 * lookup holds the same pairs in reverse.
 */
package com.torbelor.read.saxoread;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int checked = 2;

  public static final int isLoading = 3;

  public static final int isWarning = 4;

  public static final int itemSelector = 5;

  public static final int languageAdapter = 6;

  public static final int position = 7;

  public static final int selector = 8;

  public static final int themeAdapter = 9;

  public static final int title = 10;

  public static final int viewModel = 11;
}
