/*
 * Event kinds passed to `EventsApi.addEventToQueue`, each with a string id; the first group uses
 * dotted ids, and the last three use spaced, human-readable ids.
 */
package com.torbelor.read.saxolib.event.types;

import com.torbelor.read.saxolib.publication.properties.CommonType;

public enum EventType implements CommonType<String> {

    UI_CHANGE("ui.viewChange"),
    AUTHENTICATE("authentication.authenticate"),
    LOGIN("auth.login"),
    PAGE_TURN("ui.reader.pageturn"),
    BOOK_OPEN("ui.bookopen"),
    AUDIO_STATE("ui.player.progress"),

    AUDIO_SPENT_TIME("Audio Spent Time"),
    BOOK_SPENT_TIME("Read Spent Time"),
    BOOK_SCAN_COUNT("Book Scans");

    private String id;

    EventType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
