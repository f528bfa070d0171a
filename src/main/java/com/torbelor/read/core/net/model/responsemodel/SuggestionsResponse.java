/*
 * Reads the completions array as Phrase objects and turns it into plain strings through
 * buildSuggestionsList.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SuggestionsResponse {
    @SerializedName("completions")
    private List<Phrase> completions;

    public List<Phrase> getCompletions() {
        return completions;
    }

    public void setCompletions(List<Phrase> completions) {
        this.completions = completions;
    }

    public List<String> buildSuggestionsList() {
        // Both null and empty completions yield an immutable empty list, so callers must not add
        // to that result.
        if (completions == null || completions.isEmpty()) {
            return Collections.emptyList();
        }

        // Builds a new list in the same order as completions. A Phrase whose JSON lacked the
        // phrase key contributes a null entry.
        List<String> suggestions = new LinkedList<>();
        for (Phrase value : completions) {
            suggestions.add(value.getPhrase());
        }

        return suggestions;
    }

    public static class Phrase {
        @SerializedName("phrase")
        private String phrase;

        public String getPhrase() {
            return phrase;
        }

        public void setPhrase(String phrase) {
            this.phrase = phrase;
        }
    }
}
