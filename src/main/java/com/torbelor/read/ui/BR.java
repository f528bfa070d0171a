package com.torbelor.read.ui;

/**
 * A data binding class which holds the list indexes with their aliases. Can be used to set different viewModel's
 * properties from the DataBinding layouts file
 */
public class BR {

    /**
     * 0 stands for all properties. The other indexes are used by the layouts, so each must stay
     * unique and unchanged.
     */
    static final public int _all = 0;
    static final public int adapter = 1;
    static final public int checked = 2;
    static final public int isLoading = 3;
    static final public int isWarning = 4;
    static final public int itemSelector = 5;
    static final public int languageAdapter = 6;
    static final public int position = 7;
    static final public int selector = 8;
    static final public int themeAdapter = 9;
    static final public int title = 10;
    static final public int viewModel = 11;
}
