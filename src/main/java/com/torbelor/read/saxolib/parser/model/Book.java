package com.torbelor.read.saxolib.parser.model;

import android.graphics.Point;

import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A parsed book opened for reading. Spines are numbered in reading order and named after their
 * table of contents entry. Character positions within a spine are the offsets the indexer gave
 * each text part; a spine's current page is its startPage.
 */
public class Book {

    private final BookParsed parsed;
    private final Publication publication;
    private final Point displayParams;
    private int totalPages;

    public Book(BookParsed parsed, Publication publication, Point displayParams) {
        this.parsed = parsed;
        this.publication = publication;
        this.displayParams = displayParams;
        String title = publication.getTitle();
        List<Spine> spines = parsed.getSpines();
        for (int i = 0; i < spines.size(); i++) {
            Spine spine = spines.get(i);
            spine.setIndex(i);
            for (NavPoint navPoint : parsed.getNavPoints()) {
                if (navPoint.getHref().split("#")[0].endsWith(spine.getHref())) {
                    title = navPoint.getTitle();
                    break;
                }
            }
            // A spine without its own entry continues the chapter before it.
            spine.setTitle(title != null ? title : "");
        }
    }

    public String getBookUUID() {
        return publication.getUuid();
    }

    public boolean isFixedEpub() {
        return parsed.isFixedEpub();
    }

    public boolean isFixedLayout() {
        return parsed.isFixedEpub();
    }

    public List<Spine> getSpines() {
        return parsed.getSpines();
    }

    public List<NavPoint> getNavPoints() {
        return parsed.getNavPoints();
    }

    public String getPublicationLanguage() {
        String language = publication.getLanguageCode();
        return language != null ? language : "";
    }

    public String getBaseURLPath() {
        return SaxoLibUtils.getBasePath(publication.getUuid());
    }

    public String getBasePath() {
        return parsed.getBasePath();
    }

    public String getTitle() {
        return publication.getTitle();
    }

    public String getEpubFile() {
        return publication.getEpubFile();
    }

    public Point getDisplayParams() {
        return displayParams;
    }

    /**
     * A value set here wins; otherwise the total is the sum of the spines' page counts.
     */
    public int getTotalPages() {
        if (totalPages > 0) return totalPages;
        int total = 0;
        for (Spine spine : getSpines()) total += spine.getPageCount();
        return total;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public double getTotalCharsCount() {
        double total = 0;
        for (Spine spine : getSpines()) total += spine.getCharsCount();
        return total;
    }

    /**
     * The text parts containing the query, ignoring case, grouped by spine title in reading order.
     */
    public Map<String, List<SpineTextPart>> getMappedSearchResults(String query) {
        Map<String, List<SpineTextPart>> results = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return results;
        String needle = query.toLowerCase(Locale.getDefault());
        for (Spine spine : getSpines()) {
            for (SpineTextPart part : spine.getTextParts()) {
                if (part.getText().toLowerCase(Locale.getDefault()).contains(needle)) {
                    List<SpineTextPart> parts = results.get(spine.getTitle());
                    if (parts == null) {
                        parts = new ArrayList<>();
                        results.put(spine.getTitle(), parts);
                    }
                    parts.add(part);
                }
            }
        }
        return results;
    }

    /**
     * FIRST is the offset of the first text part on the current page (0 if none starts there);
     * LAST is the offset of the first part on a later page, or the spine's end.
     */
    public int getVisibleCharPosition(Spine spine, Spine.PositionOnPage positionOnPage) {
        int page = spine.getStartPage();
        for (SpineTextPart part : spine.getTextParts()) {
            Integer partPage = spine.getParagraphPageReader().getPage(part.getSaxoId());
            if (partPage == null) continue;
            if (positionOnPage == Spine.PositionOnPage.FIRST ? partPage == page : partPage > page) {
                return part.getCharsCount();
            }
        }
        return positionOnPage == Spine.PositionOnPage.FIRST ? 0 : spine.getCharsCount();
    }

    public int getCertainPositionInBook(Spine spine, int paragraphPosition) {
        return spine.getCharsCountFromEnd() + paragraphPosition;
    }

    public int getCenteredCharPositionOnPage(Spine spine) {
        return (getVisibleCharPosition(spine, Spine.PositionOnPage.FIRST)
                + getVisibleCharPosition(spine, Spine.PositionOnPage.LAST)) / 2;
    }

    /**
     * The texts of the parts on the spine's current page, for reading aloud.
     */
    public List<String> getPageTTS(Spine spine) {
        List<String> texts = new ArrayList<>();
        for (SpineTextPart part : spine.getTextParts()) {
            Integer page = spine.getParagraphPageReader().getPage(part.getSaxoId());
            if (page != null && page == spine.getStartPage() && !part.getText().trim().isEmpty()) {
                texts.add(part.getText().trim());
            }
        }
        return texts;
    }

    /**
     * The id of the text part holding the given character offset of the spine titled pageTitle.
     */
    public String findElementIDFromCharacterCount(int startCharacterCount, String pageTitle) {
        for (Spine spine : getSpines()) {
            if (spine.getTitle().equals(pageTitle)) return partIdAt(spine, startCharacterCount);
        }
        return "";
    }

    /**
     * The index of the first spine whose file matches the target, or 0.
     */
    public int pagePositionFromSpineFile(String target) {
        if (target == null) return 0;
        for (Spine spine : getSpines()) {
            if (target.contains(spine.getHref()) || spine.getHref().contains(target)) return spine.getIndex();
        }
        return 0;
    }

    /**
     * The id of the text part holding the publication's saved character position.
     */
    public String getPublicationSpineId(Spine spine) {
        return partIdAt(spine, publication.getEpubIndex());
    }

    private String partIdAt(Spine spine, long charPosition) {
        String id = "";
        for (SpineTextPart part : spine.getTextParts()) {
            if (id.isEmpty() || part.getCharsCount() <= charPosition) id = part.getSaxoId();
            if (part.getCharsCount() > charPosition) break;
        }
        return id;
    }
}
