package com.torbelor.read.saxolib.parser.model;

/**
 * One item of the OPF manifest.
 */
public class ManifestItem {
    public String identifier;
    public String mediaType;
    public String href;
    public String properties;
    public String mediaOverlayRef;
}
