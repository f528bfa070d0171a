/*
 * Stores one text highlight of a book as an ORMLite row and defines the styles a highlight can
 * use. Apart from the nested enum and its CSS class lookup, the class is a plain bean. Each column
 * has a getter and a setter, and equals and hashCode compare every field, including the generated
 * id.
 */
package com.torbelor.read.saxolib.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = "HighlightEntity")
public class HighlightEntity {

    /**
     * Nine styles; only the first six map to a CSS class name, and the other three map to an empty
     * string.
     */
    public enum HighlightStyle {
        Red,
        Yellow,
        Green,
        Blue,
        Pink,
        Underline,
        TextColor,
        DottetUnderline,
        Normal;

        public static final String RED_STYLE = "rangy-highlight-red";
        public static final String YELLOW_STYLE = "rangy-highlight-yellow";
        public static final String GREEN_STYLE = "rangy-highlight-green";
        public static final String BLUE_STYLE = "rangy-highlight-blue";
        public static final String PINK_STYLE = "rangy-highlight-pink";
        public static final String UNDERLINE_STYLE = "highlight-underline";

        /**
         * Maps a style to its CSS class: Yellow gives "rangy-highlight-yellow", while Normal falls
         * to the default and gives "". Switching on a null style throws NullPointerException.
         */
        public static String getCSSHighlightColorName(HighlightStyle colorStyle) {
            switch (colorStyle) {
                case Red: {
                    return RED_STYLE;
                }
                case Yellow: {
                    return YELLOW_STYLE;
                }
                case Green: {
                    return GREEN_STYLE;
                }
                case Blue: {
                    return BLUE_STYLE;
                }
                case Pink: {
                    return PINK_STYLE;
                }
                case Underline: {
                    return UNDERLINE_STYLE;
                }
                default: {
                    return "";
                }
            }
        }
    }

    /**
     * Generated on insert, so it is null until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(dataType = DataType.STRING)
    private String bookId;

    @DatabaseField(dataType = DataType.STRING)
    private String content;

    @DatabaseField(dataType = DataType.STRING)
    private String contentPre;

    @DatabaseField(dataType = DataType.STRING)
    private String contentPost;

    @DatabaseField(dataType = DataType.LONG)
    private long date;

    @DatabaseField(dataType = DataType.STRING)
    private String highlightId;

    @DatabaseField(dataType = DataType.STRING)
    private String type;

    @DatabaseField(dataType = DataType.STRING)
    private String note;

    @DatabaseField(dataType = DataType.STRING)
    private String file;

    @DatabaseField(dataType = DataType.LONG)
    private long characterPosition;

    @DatabaseField(dataType = DataType.INTEGER)
    private int spinePosition;

    @DatabaseField(dataType = DataType.STRING)
    private String rangy;

    /**
     * Stored as free text; nothing here checks it against HighlightStyle.
     */
    @DatabaseField(dataType = DataType.STRING)
    private String color;

    public Integer getId() {
        return id;
    }

    /**
     * id takes part in equals and hashCode, so changing it alters the equality and hash of an
     * object already held in a HashSet or used as a HashMap key.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentPre() {
        return contentPre;
    }

    public void setContentPre(String contentPre) {
        this.contentPre = contentPre;
    }

    public String getContentPost() {
        return contentPost;
    }

    public void setContentPost(String contentPost) {
        this.contentPost = contentPost;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getHighlightId() {
        return highlightId;
    }

    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getCharacterPosition() {
        return characterPosition;
    }

    public void setCharacterPosition(long characterPosition) {
        this.characterPosition = characterPosition;
    }

    public int getSpinePosition() {
        return spinePosition;
    }

    public void setSpinePosition(int spinePosition) {
        this.spinePosition = spinePosition;
    }

    public String getRangy() {
        return rangy;
    }

    public void setRangy(String rangy) {
        this.rangy = rangy;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; null or an object of another runtime class, a
        // subclass included, is unequal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HighlightEntity that = (HighlightEntity) o;
        // Primitives are compared with == and the rest with Objects.equals, so two nulls match.
        // Because id is included, a highlight before saving (id null) and the same highlight after
        // saving (id 5) are not equal.
        return date == that.date &&
                characterPosition == that.characterPosition &&
                spinePosition == that.spinePosition &&
                Objects.equals(id, that.id) &&
                Objects.equals(bookId, that.bookId) &&
                Objects.equals(content, that.content) &&
                Objects.equals(contentPre, that.contentPre) &&
                Objects.equals(contentPost, that.contentPost) &&
                Objects.equals(highlightId, that.highlightId) &&
                Objects.equals(type, that.type) &&
                Objects.equals(note, that.note) &&
                Objects.equals(file, that.file) &&
                Objects.equals(rangy, that.rangy) &&
                Objects.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields that equals compares, so equal objects always share a
        // hash; the primitive fields are boxed for Objects.hash.
        return Objects.hash(id, bookId, content, contentPre, contentPost, date, highlightId, type, note, file, characterPosition, spinePosition, rangy, color);
    }
}
