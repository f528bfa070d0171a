/*
 * Mutable holder pairing a search query with a flag for whether an audio book should be played;
 * both are set in the constructor and can be replaced through the setters.
 */
package com.torbelor.read.saxoread.helper;

public class SearchHelper {

	public SearchHelper(String query, boolean isPlayAudioBook) {
		this.query = query;
		this.isPlayAudioBook = isPlayAudioBook;
	}

	private String query;

	private boolean isPlayAudioBook;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public boolean isPlayAudioBook() {
		return isPlayAudioBook;
	}

	public void setPlayAudioBook(boolean playAudioBook) {
		isPlayAudioBook = playAudioBook;
	}
}
