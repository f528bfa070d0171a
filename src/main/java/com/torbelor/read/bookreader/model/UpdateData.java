/*
 * Immutable pair of a text content string and a style string, both set in the constructor and
 * exposed through getters.
 */
package com.torbelor.read.bookreader.model;

public class UpdateData {

    private String textContent;
    private String style;

    public UpdateData(String textContent, String style) {
        this.textContent = textContent;
        this.style = style;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getStyle() {
        return style;
    }
}
