/*
 * Receives one page of categories from JSON: the items list, a size count and the
 * moreResultsAvailable flag. It offers getters only.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @SerializedName("size")
    private int size;

    @SerializedName("items")
    List<Category> categoryList;

    @SerializedName("moreResultsAvailable")
    private boolean isMore;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public int getSize() {
        return size;
    }

    public boolean isMore() {
        return isMore;
    }

}
