/*
 * Shared constants for the reader: string keys for passing highlight and chapter selections,
 * numeric highlight color codes, text size steps and font indices.
 */
package com.torbelor.read.bookreader.util;

public class BookConstants {
    public static final String TYPE = "type";
    public static final String HIGHLIGHT_RANGY = "highlight_rangy";
    public static final String HIGHLIGHT_SELECTED = "highlight_selected";
    public static final String HIGHLIGHT_SELECTED_TEXT_ID = "highlight_selected_position";
    public static final String HIGHLIGHT_SELECTED_SPINE = "highlight_selected_file";
    public static final String SELECTED_CHAPTER_POSITION = "selected_chapter_position";
    public static final String CHAPTER_SELECTED = "chapter_selected";


    /**
     * These color codes are package-private, so other packages reach them only through
     * HIGHLIGHT_ARRAY.
     */
    static final int HIGHLIGHT_RED = 121006;
    static final int HIGHLIGHT_GREEN = 121008;
    static final int HIGHLIGHT_PINK = 121010;
    static final int HIGHLIGHT_YELLOW = 121007;
    static final int HIGHLIGHT_BLUE = 121009;

    /**
     * The order here is red, yellow, blue, green, pink, which is not the ascending order of the
     * numeric codes.
     */
    public static final int[] HIGHLIGHT_ARRAY = {
            HIGHLIGHT_RED,
            HIGHLIGHT_YELLOW,
            HIGHLIGHT_BLUE,
            HIGHLIGHT_GREEN,
            HIGHLIGHT_PINK
    };

    /**
     * Nine steps, 0 to 8, matching the range that ConfigCache.setFontSize accepts and the upper
     * cap that loadConfig applies.
     */
    public static final int TEXT_SIZE_0 = 0;
    public static final int TEXT_SIZE_1 = 1;
    public static final int TEXT_SIZE_2 = 2;
    public static final int TEXT_SIZE_3 = 3;
    public static final int TEXT_SIZE_4 = 4;
    public static final int TEXT_SIZE_5 = 5;
    public static final int TEXT_SIZE_6 = 6;
    public static final int TEXT_SIZE_7 = 7;
    public static final int TEXT_SIZE_8 = 8;


    /**
     * Font indices. ConfigCache uses 1, FONT_LATO, as its default font.
     */
    public static final int FONT_ANDADA = 0;
    public static final int FONT_LATO = 1;
    public static final int FONT_LORA = 2;
    public static final int FONT_RALEWAY = 3;

}
