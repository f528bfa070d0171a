package com.torbelor.read.saxolib.parser.model;

/**
 * The OPF metadata of a book: the dc: entries, the rendition properties and the cover.
 */
public class Metadata {
    public String identifier;
    public String title;
    public String author;
    public String creator;
    public String contributor;
    public String language;
    public String version;
    public String date;
    public String source;
    public String type;
    public String desc;
    public String format;
    public String publisher;
    public String relation;
    public String rights;
    public String subject;
    public String coverage;
    public String layout;
    public String orientation;
    public String spread;
    public String coverReference;
    public String coverImage;
}
