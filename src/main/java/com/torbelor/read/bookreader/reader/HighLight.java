/*
 * Read-only contract for a highlight: its id, date, range string, type, content, note, page and
 * book ids, plus an action enum.
 */
package com.torbelor.read.bookreader.reader;

import java.util.Date;

public interface HighLight {

    enum HighLightAction {
        NEW,
        DELETE,
        MODIFY
    }

    String getUUID();

    Date getDate();

    String getRangy();

    String getType();

    String getContent();

    String getNote();

    int getPageNumber();

    String getPageId();

    String getBookId();
}
