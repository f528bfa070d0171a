/*
 * Immutable bundle of a spine entry, an integer position and a book, set together in the
 * constructor with no checks between them.
 */
package com.torbelor.read.bookreader.model;

import com.torbelor.read.saxolib.parser.model.Book;
import com.torbelor.read.saxolib.parser.model.Spine;

public class SpineData {

    private Spine spine;
    private int position;
    private Book book;

    public SpineData(Spine spine, int position, Book book) {
        this.spine = spine;
        this.position = position;
        this.book = book;
    }

    public Spine getSpine() {
        return spine;
    }

    public int getPosition() {
        return position;
    }

    public Book getBook() {
        return book;
    }
}
